// Stand-in for the IntelliJ Platform (see README): a notification group that plugin.xml registers.
package com.intellij.notification;

public class NotificationGroup {
    private final String displayId;

    public NotificationGroup(String displayId) {
        this.displayId = displayId;
    }

    public Notification createNotification(String title, String content, NotificationType type) {
        return new Notification(displayId, title, content, type);
    }
}
