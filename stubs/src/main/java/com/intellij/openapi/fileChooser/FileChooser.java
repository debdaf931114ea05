// Stand-in for the IntelliJ Platform (see README): a Swing file chooser.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JFileChooser;

public class FileChooser {

    public static VirtualFile chooseFile(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect) {
        // toSelect only picks the starting folder; the platform's chooser also selects that file.
        JFileChooser chooser = new JFileChooser(toSelect == null ? null : toSelect.getPath());
        chooser.setDialogTitle(descriptor.getTitle());
        if (!descriptor.isChooseFiles()) {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else if (descriptor.isChooseFolders()) {
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        }
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return LocalFileSystem.getInstance().findFileByPath(chooser.getSelectedFile().getPath());
    }
}
