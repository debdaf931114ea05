// Stand-in for the IntelliJ Platform (see README): the project and data that an action is performed with.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.util.Map;

public class AnActionEvent {
    private final Project project;
    private final Map<DataKey<?>, ?> data;

    public AnActionEvent(Project project, Map<DataKey<?>, ?> data) {
        this.project = project;
        this.data = data;
    }

    public Project getProject() {
        return project;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(DataKey<T> key) {
        return (T) data.get(key);
    }
}
