// Stand-in for the IntelliJ Platform (see README): a class as the JDK compiler parses it, with its named member classes.
package com.intellij.psi;

import com.sun.source.tree.ClassTree;

public class PsiClass {
    private final ClassTree tree;

    public PsiClass(ClassTree tree) {
        this.tree = tree;
    }

    public String getName() {
        return tree.getSimpleName().toString();
    }

    public PsiClass[] getInnerClasses() {
        return tree.getMembers().stream().filter(ClassTree.class::isInstance)
                .map(member -> new PsiClass((ClassTree) member)).toArray(PsiClass[]::new);
    }
}
