// Stand-in for the IntelliJ Platform (see README): parses Java files with the JDK compiler's tree API.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.util.JavacTask;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class PsiManager {
    private static final PsiManager INSTANCE = new PsiManager();

    public static PsiManager getInstance(Project project) {
        // The project is ignored; one instance serves every project.
        return INSTANCE;
    }

    public PsiFile findFile(VirtualFile file) {
        if (!"java".equals(file.getExtension())) {
            return new PsiFile();
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fileManager = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // Parse errors are discarded, and each call reparses from disk rather than returning
            // the platform's cached tree.
            JavacTask task = (JavacTask) javac.getTask(null, fileManager, diagnostic -> { }, null, null,
                    fileManager.getJavaFileObjects(Paths.get(file.getPath())));
            List<PsiClass> classes = new ArrayList<>();
            for (CompilationUnitTree unit : task.parse()) {
                unit.getTypeDecls().stream().filter(ClassTree.class::isInstance).forEach(type -> classes.add(new PsiClass((ClassTree) type)));
            }
            return new PsiJavaFile(classes.toArray(new PsiClass[0]));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
