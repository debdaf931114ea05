// Stand-in for the IntelliJ Platform (see README): the application, whose UI thread is Swing's event thread.
package com.intellij.openapi.application;

import javax.swing.SwingUtilities;

public class Application {

    public void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
