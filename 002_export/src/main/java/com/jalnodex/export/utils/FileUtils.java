/*
 * Static helper that flattens an IntelliJ virtual file or directory tree into a list of its plain
 * files, by walking the tree with the platform's recursive visitor.
 */
package com.jalnodex.export.utils;

import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileVisitor;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class FileUtils {
    /**
     * Private constructor so the class is never instantiated.
     */
    private FileUtils() {
    }

    /**
     * Collects all non-directory files below the given directory, or the file itself if it is not a directory.
     */
    public static Collection<VirtualFile> findFiles(VirtualFile fileOrDir){
        Collection<VirtualFile> childes = new ArrayList<>();
        // fileOrDir must be non-null; a plain file comes back as a one-element list.
        if (!fileOrDir.isDirectory()){
            childes.add(fileOrDir);
            return childes;
        }
        VfsUtilCore.visitChildrenRecursively(fileOrDir, new VirtualFileVisitor<Object>() {
            @Override
            public boolean visitFile(@NotNull VirtualFile file) {
                // The visitor also reaches directories, including the root, but only
                // non-directories are collected.
                if (!file.isDirectory()){
                    childes.add(file);
                }
                // Returning the base result lets the walk continue into subdirectories.
                return super.visitFile(file);
            }
        });
        return childes;
    }

}
