// Stand-in for the IntelliJ Platform (see README): visits the files of a tree.
package com.intellij.openapi.vfs;

import org.jetbrains.annotations.NotNull;

public abstract class VirtualFileVisitor<T> {

    /**
     * @return whether the children of a folder are visited too
     */
    public boolean visitFile(@NotNull VirtualFile file) {
        return true;
    }
}
