// Stand-in for the IntelliJ Platform (see README): the callback of a make.
package com.intellij.openapi.compiler;

public interface CompileStatusNotification {

    void finished(boolean aborted, int errors, int warnings, CompileContext compileContext);
}
