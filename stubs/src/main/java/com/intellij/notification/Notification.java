// Stand-in for the IntelliJ Platform (see README): a notification, printed on standard output and kept in the event log.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Notification {
    /**
     * Every notification shown, as the IDE's Event Log keeps them.
     */
    public static final List<Notification> EVENT_LOG = new CopyOnWriteArrayList<>();

    private final String groupId;
    private final String title;
    private final String content;
    private final NotificationType type;
    private final List<AnAction> actions = new ArrayList<>();
    /**
     * Kept but never called here; the platform calls it when a content link is clicked.
     */
    private NotificationListener listener;

    public Notification(String groupId, String title, String content, NotificationType type) {
        this.groupId = groupId;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public Notification setListener(NotificationListener listener) {
        this.listener = listener;
        return this;
    }

    public Notification addAction(AnAction action) {
        actions.add(action);
        return this;
    }

    /**
     * Prints to standard output and logs, where the platform shows a balloon.
     */
    public void notify(Project project) {
        StringBuilder text = new StringBuilder("[" + type + "] " + title + ": " + content);
        for (AnAction action : actions) {
            text.append("\n    ").append(action.getTemplateText());
            if (action instanceof BrowseNotificationAction) {
                text.append(" ").append(((BrowseNotificationAction) action).getUrl());
            }
        }
        System.out.println(text);
        EVENT_LOG.add(this);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public NotificationType getType() {
        return type;
    }

    public List<AnAction> getActions() {
        return actions;
    }
}
