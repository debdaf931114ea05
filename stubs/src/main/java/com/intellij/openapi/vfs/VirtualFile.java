// Stand-in for the IntelliJ Platform (see README): a file of the local file system.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class VirtualFile {
    private final Path path;

    public VirtualFile(Path path) {
        this.path = path.toAbsolutePath().normalize();
    }

    public String getName() {
        return path.getFileName() == null ? "" : path.getFileName().toString();
    }

    public String getPath() {
        return path.toString().replace(File.separatorChar, '/');
    }

    public String getUrl() {
        return "file://" + getPath();
    }

    public String getCanonicalPath() {
        return getPath();
    }

    public VirtualFile getParent() {
        return path.getParent() == null ? null : new VirtualFile(path.getParent());
    }

    public VirtualFile[] getChildren() {
        if (!isDirectory()) {
            return new VirtualFile[0];
        }
        try (Stream<Path> children = Files.list(path)) {
            // Listed from disk on every call, unlike the platform's cached children.
            return children.sorted().map(VirtualFile::new).toArray(VirtualFile[]::new);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean exists() {
        return Files.exists(path);
    }

    public boolean isDirectory() {
        return Files.isDirectory(path);
    }

    public String getExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public String getNameWithoutExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    @Override
    public boolean equals(Object o) {
        // Equal by path, since each lookup here makes a new object; the platform keeps one per
        // file.
        return o instanceof VirtualFile && path.equals(((VirtualFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
