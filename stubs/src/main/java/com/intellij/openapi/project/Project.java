// Stand-in for the IntelliJ Platform (see README): a project opened on a folder.
package com.intellij.openapi.project;

import java.nio.file.Path;

public class Project {
    private final Path baseDir;

    public Project(Path baseDir) {
        this.baseDir = baseDir.toAbsolutePath().normalize();
    }

    public String getBasePath() {
        return baseDir.toString();
    }
}
