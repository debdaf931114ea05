// Stand-in for the IntelliJ Platform (see README): every folder at or below the project folder that holds src/main/java is a module.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class ModuleManager {
    private static final Map<Project, ModuleManager> INSTANCES = new ConcurrentHashMap<>();
    private final Module[] modules;

    private ModuleManager(Project project) {
        try (Stream<Path> folders = Files.walk(Paths.get(project.getBasePath()))) {
            // Found once per Project object, so modules added later are missed, unlike the
            // platform's project model.
            modules = folders.filter(folder -> Files.isDirectory(folder.resolve("src/main/java"))).map(Module::new).toArray(Module[]::new);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ModuleManager getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, ModuleManager::new);
    }

    public Module[] getModules() {
        return modules;
    }
}
