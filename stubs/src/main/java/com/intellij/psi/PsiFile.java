// Stand-in for the IntelliJ Platform (see README): the parsed form of a file.
package com.intellij.psi;

public class PsiFile {
}
