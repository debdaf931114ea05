// Stand-in for the IntelliJ Platform (see README): an action that the IDE performs.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;

public abstract class AnAction {
    private final String templateText;

    public AnAction() {
        this(null);
    }

    public AnAction(String text) {
        this.templateText = text;
    }

    public String getTemplateText() {
        return templateText;
    }

    public abstract void actionPerformed(@NotNull AnActionEvent e);
}
