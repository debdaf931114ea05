// Stand-in for the IntelliJ Platform (see README): finds the module of a file.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Paths;

public class ModuleUtilCore {

    /**
     * @return the deepest module whose folder holds the file, else null
     */
    public static Module findModuleForFile(VirtualFile file, Project project) {
        Module found = null;
        for (Module module : ModuleManager.getInstance(project).getModules()) {
            if (Paths.get(file.getPath()).startsWith(module.getModuleDir())
                    && (found == null || module.getModuleDir().startsWith(found.getModuleDir()))) {
                found = module;
            }
        }
        return found;
    }

    public static String getModuleDirPath(Module module) {
        return new VirtualFile(module.getModuleDir()).getPath();
    }
}
