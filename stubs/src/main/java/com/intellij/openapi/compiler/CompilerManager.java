// Stand-in for the IntelliJ Platform (see README): makes modules with the JDK compiler into their target/classes.
package com.intellij.openapi.compiler;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class CompilerManager {
    private final Project project;

    private CompilerManager(Project project) {
        this.project = project;
    }

    public static CompilerManager getInstance(Project project) {
        return new CompilerManager(project);
    }

    /**
     * Compiles the modules in the background, then calls the callback on the event thread.
     */
    public void make(Project project, Module[] modules, CompileStatusNotification callback) {
        // Runs on a new thread and calls the callback without a null check, where the platform
        // accepts a null callback.
        new Thread(() -> {
            DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
            boolean aborted = false;
            try {
                for (Module module : modules) {
                    compile(module, diagnostics);
                }
            } catch (IOException e) {
                e.printStackTrace();
                aborted = true;
            }
            diagnostics.getDiagnostics().forEach(System.err::println);
            boolean finalAborted = aborted;
            int errors = count(diagnostics, Diagnostic.Kind.ERROR);
            int warnings = count(diagnostics, Diagnostic.Kind.WARNING) + count(diagnostics, Diagnostic.Kind.MANDATORY_WARNING);
            ApplicationManager.getApplication().invokeLater(() -> callback.finished(finalAborted, errors, warnings,
                    module -> new VirtualFile(outputOf(module))));
        }, "make").start();
    }

    private void compile(Module module, DiagnosticCollector<JavaFileObject> diagnostics) throws IOException {
        Path output = outputOf(module);
        Files.createDirectories(output);
        List<File> sources = new ArrayList<>();
        for (VirtualFile root : ModuleRootManager.getInstance(module).getSourceRoots(false)) {
            Path rootPath = Paths.get(root.getPath());
            try (Stream<Path> files = Files.walk(rootPath)) {
                for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (file.toString().endsWith(".java")) {
                        sources.add(file.toFile());
                    } else {
                        Path target = output.resolve(rootPath.relativize(file).toString());
                        Files.createDirectories(target.getParent());
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        if (sources.isEmpty()) {
            return;
        }
        // The class path is every project module's output folder, not each module's dependencies
        // and libraries, and modules compile in array order, not dependency order as the platform
        // builds them.
        String classPath = Stream.of(ModuleManager.getInstance(project).getModules())
                .map(other -> outputOf(other).toString()).collect(Collectors.joining(File.pathSeparator));
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fileManager = javac.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
            javac.getTask(null, fileManager, diagnostics, List.of("-d", output.toString(), "-classpath", classPath, "-encoding", "UTF-8"),
                    null, fileManager.getJavaFileObjectsFromFiles(sources)).call();
        }
    }

    private static Path outputOf(Module module) {
        return module.getModuleDir().resolve("target/classes");
    }

    private static int count(DiagnosticCollector<JavaFileObject> diagnostics, Diagnostic.Kind kind) {
        return (int) diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == kind).count();
    }
}
