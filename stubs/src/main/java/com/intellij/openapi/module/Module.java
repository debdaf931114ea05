// Stand-in for the IntelliJ Platform (see README): a folder of the project that holds src/main/java.
package com.intellij.openapi.module;

import java.nio.file.Path;

public class Module {
    private final Path moduleDir;

    public Module(Path moduleDir) {
        this.moduleDir = moduleDir;
    }

    public String getName() {
        // The folder name, so folders of equal name give equal module names; the platform keeps
        // module names unique.
        return moduleDir.getFileName().toString();
    }

    public Path getModuleDir() {
        return moduleDir;
    }
}
