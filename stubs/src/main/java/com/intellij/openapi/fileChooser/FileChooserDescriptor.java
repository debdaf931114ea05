// Stand-in for the IntelliJ Platform (see README): what a file chooser may pick, and its title.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
    private final boolean chooseFiles;
    private final boolean chooseFolders;
    private String title;

    /**
     * Jar and multiple-selection flags are dropped here, unlike the platform's descriptor.
     */
    public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars,
                                 boolean chooseJarsAsFiles, boolean chooseJarContents, boolean chooseMultiple) {
        this.chooseFiles = chooseFiles;
        this.chooseFolders = chooseFolders;
    }

    public boolean isChooseFiles() {
        return chooseFiles;
    }

    public boolean isChooseFolders() {
        return chooseFolders;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * No effect here.
     */
    public void setShowFileSystemRoots(boolean showFileSystemRoots) {
    }

    public void setHideIgnored(boolean hideIgnored) {
    }
}
