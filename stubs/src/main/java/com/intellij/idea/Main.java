// Stand-in for the IntelliJ Platform (see README): the start that does the IDE's part. It opens a
// project folder, takes a selection and performs the action that the plugin's plugin.xml registers.
package com.intellij.idea;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class Main {

    /**
     * Usage: Main &lt;project folder&gt; [selected file or folder ...]. Runs until standard input closes.
     */
    public static void main(String[] args) throws Exception {
        open(args);
        while (System.in.read() != -1) {
            // the IDE keeps running, so that work in the background can finish
        }
        System.exit(0);
    }

    public static Project open(String... args) throws ReflectiveOperationException {
        Project project = new Project(Paths.get(args[0]));
        VirtualFile[] selection = Arrays.stream(args).skip(1)
                .map(arg -> LocalFileSystem.getInstance().findFileByPath(Paths.get(arg).toAbsolutePath().toString()))
                .filter(Objects::nonNull).toArray(VirtualFile[]::new);
        AnActionEvent event = new AnActionEvent(project, Map.of(CommonDataKeys.VIRTUAL_FILE_ARRAY, selection));
        // Performs each registered action once at start; the IDE performs an action only when the
        // user invokes it.
        for (IdeaPluginDescriptor plugin : PluginManagerCore.getPlugins()) {
            for (String actionClass : plugin.getActionClasses()) {
                AnAction action = (AnAction) Class.forName(actionClass).getDeclaredConstructor().newInstance();
                ApplicationManager.getApplication().invokeLater(() -> action.actionPerformed(event));
            }
        }
        return project;
    }
}
