// Stand-in for the IntelliJ Platform (see README): module look-ups.
package com.intellij.openapi.module;

public class ModuleUtil extends ModuleUtilCore {
}
