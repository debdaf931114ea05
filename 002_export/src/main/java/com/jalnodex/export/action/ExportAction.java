/*
 * Handles the export action: it takes the files or folders selected when the action fires, logs an
 * error and stops if there are none, and otherwise opens the export dialog for them with freshly
 * loaded settings.
 */
package com.jalnodex.export.action;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.vfs.VirtualFile;
import com.jalnodex.export.config.Config;
import com.jalnodex.export.ui.FastExportUI;
import com.jalnodex.export.utils.LogUtils;

import org.jetbrains.annotations.NotNull;

public class ExportAction extends AnAction {
    private static final Logger LOG = Logger.getInstance(ExportAction.class);

    @Override
    public void actionPerformed(@NotNull AnActionEvent event) {
        VirtualFile[] virtualFiles = event.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY);

        if (virtualFiles == null || virtualFiles.length == 0) {
            LogUtils.error(event.getProject(), "未选中任何需要导出的文件或文件夹");
            return;
        }

        try {
            // Config.getInstance re-reads the template and the user config file on every
            // invocation, and either it or the dialog constructor may throw, which the catch below
            // turns into a logged error.
            FastExportUI exportUI = new FastExportUI(event, virtualFiles, Config.getInstance());

            exportUI.setTitle("快速导出");
            exportUI.setSize(850, 840);
            exportUI.setLocationRelativeTo(null);
            exportUI.setResizable(true);
            exportUI.setVisible(true);
            exportUI.setModal(false);
            exportUI.requestFocus();
        } catch (Exception e) {
            LOG.error("", e);
            LogUtils.error(event.getProject(), "无法导出！请检查日志！");
        }
    }


}
