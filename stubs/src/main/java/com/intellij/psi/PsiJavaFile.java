// Stand-in for the IntelliJ Platform (see README): a Java file and its top-level classes.
package com.intellij.psi;

public class PsiJavaFile extends PsiFile {
    private final PsiClass[] classes;

    public PsiJavaFile(PsiClass[] classes) {
        this.classes = classes;
    }

    public PsiClass[] getClasses() {
        return classes;
    }
}
