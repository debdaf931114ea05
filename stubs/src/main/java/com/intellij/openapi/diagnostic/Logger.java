// Stand-in for the IntelliJ Platform (see README): the IDE log, printed on standard error.
package com.intellij.openapi.diagnostic;

public class Logger {
    private final String category;

    private Logger(String category) {
        this.category = category;
    }

    public static Logger getInstance(Class<?> cl) {
        return new Logger(cl.getName());
    }

    public void info(String message) {
        System.err.println("INFO - " + category + " - " + message);
    }

    public void error(String message, Throwable t) {
        System.err.println("ERROR - " + category + " - " + message);
        // A null throwable throws here; the platform accepts null.
        t.printStackTrace();
    }
}
