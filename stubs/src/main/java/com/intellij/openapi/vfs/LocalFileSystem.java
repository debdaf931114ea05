// Stand-in for the IntelliJ Platform (see README): finds files of the local file system.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LocalFileSystem {
    private static final LocalFileSystem INSTANCE = new LocalFileSystem();

    public static LocalFileSystem getInstance() {
        return INSTANCE;
    }

    public VirtualFile findFileByPath(String path) {
        Path file = Paths.get(path);
        return Files.exists(file) ? new VirtualFile(file) : null;
    }
}
