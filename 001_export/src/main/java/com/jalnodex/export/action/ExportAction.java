/*
 * Handles the IDE action that opens the quick-export dialog: it reads the files or folders
 * selected when the action fires, shows a warning and stops if there are none, and otherwise opens
 * a fixed-size FastExportUI window built from the event and that selection.
 */
package com.jalnodex.export.action;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.vfs.VirtualFile;
import com.jalnodex.export.helper.NotificationHelper;
import com.jalnodex.export.ui.FastExportUI;

import java.awt.Dimension;

import org.jetbrains.annotations.NotNull;

public class ExportAction  extends AnAction {

    @Override
    public void actionPerformed(@NotNull AnActionEvent event){
        //获取选中的文件或者文件夹
        VirtualFile[] virtualFiles = event.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY);
        //文件/文件夹非空验证
        if(virtualFiles==null||virtualFiles.length==0){
            NotificationHelper.showWarn(event.getProject(),"未选中任何需要导出的文件或文件夹");
            return;
        }
        //加载UI
        FastExportUI fastExportUI = new FastExportUI(event,virtualFiles);
        fastExportUI.setTitle("快速导出");
        // Setting the size, preferred, minimum and maximum sizes to the same 800x350, together
        // with disabling resizing, pins the window at that size.
        final Dimension frameSize = new Dimension(800, 350);
        fastExportUI.setSize(frameSize);
        fastExportUI.setPreferredSize(frameSize);
        fastExportUI.setMinimumSize(frameSize);
        fastExportUI.setMaximumSize(frameSize);
        // Passing null centers the window on the screen.
        fastExportUI.setLocationRelativeTo(null);
        fastExportUI.setResizable(false);
        fastExportUI.setVisible(true);
        fastExportUI.setModal(false);
        fastExportUI.requestFocus();
    }

}
