// Stand-in for the IntelliJ Platform (see README): walks a file tree.
package com.intellij.openapi.vfs;

public class VfsUtilCore {

    public static void visitChildrenRecursively(VirtualFile file, VirtualFileVisitor<?> visitor) {
        if (visitor.visitFile(file)) {
            for (VirtualFile child : file.getChildren()) {
                visitChildrenRecursively(child, visitor);
            }
        }
    }
}
