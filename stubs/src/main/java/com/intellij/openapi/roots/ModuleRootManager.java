// Stand-in for the IntelliJ Platform (see README): a module's source roots, its src/main/java and src/main/resources where present.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Files;
import java.util.stream.Stream;

public class ModuleRootManager {
    private final Module module;

    private ModuleRootManager(Module module) {
        this.module = module;
    }

    public static ModuleRootManager getInstance(Module module) {
        return new ModuleRootManager(module);
    }

    /**
     * includingTests is ignored, so src/test roots never appear even when true is passed.
     */
    public VirtualFile[] getSourceRoots(boolean includingTests) {
        return Stream.of("src/main/java", "src/main/resources").map(module.getModuleDir()::resolve)
                .filter(Files::isDirectory).map(VirtualFile::new).toArray(VirtualFile[]::new);
    }

    public String[] getSourceRootUrls(boolean includingTests) {
        return Stream.of(getSourceRoots(includingTests)).map(VirtualFile::getUrl).toArray(String[]::new);
    }
}
