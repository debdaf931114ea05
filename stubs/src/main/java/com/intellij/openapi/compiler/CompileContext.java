// Stand-in for the IntelliJ Platform (see README): what a make hands to its callback.
package com.intellij.openapi.compiler;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public interface CompileContext {

    VirtualFile getModuleOutputDirectory(Module module);
}
