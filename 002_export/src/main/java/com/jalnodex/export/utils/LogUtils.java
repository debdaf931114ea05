/*
 * Posts IntelliJ notifications to a project; waring, error and info differ only in the
 * NotificationType passed to the shared notify helper, while open posts an information
 * notification whose links can be clicked.
 */
package com.jalnodex.export.utils;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;
import com.jalnodex.export.constants.Constants;

public class LogUtils {
    public static void waring(Project project, String msg) {
        notify(project, msg, NotificationType.WARNING);
    }

    public static void error(Project project, String msg) {
        notify(project, msg, NotificationType.ERROR);
    }

    public static void info(Project project, String msg) {
        notify(project, msg, NotificationType.INFORMATION);
    }

    private static void notify(Project project, String msg, NotificationType type) {
        // Group id and title come from Constants, so every message from this class appears under
        // the same group and heading.
        Notification notification = new Notification(Constants.Notification_GID, Constants.Notification_Title, msg, type);
        notification.notify(project);
    }

    public static void open(Project project, String msg) {
        Notification notification = new Notification(Constants.Notification_GID, Constants.Notification_Title, msg, NotificationType.INFORMATION);
        // With this listener, clicking a hyperlink in msg opens it in a browser, so msg may carry
        // HTML anchors.
        notification.setListener(NotificationListener.URL_OPENING_LISTENER);
        notification.notify(project);
    }
}
