// Stand-in for the IntelliJ Platform (see README): a Java file and its top-level classes.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public class PsiJavaFile extends PsiFile {
    private final PsiClass[] classes;

    public PsiJavaFile(VirtualFile virtualFile, PsiClass[] classes) {
        super(virtualFile);
        this.classes = classes;
    }

    public PsiClass[] getClasses() {
        return classes;
    }
}
