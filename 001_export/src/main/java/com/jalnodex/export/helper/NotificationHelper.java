package com.jalnodex.export.helper;

import com.intellij.notification.BrowseNotificationAction;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * 通知栏
 */
public class NotificationHelper {

    /**
     * The group is looked up by the plugin id string, so a notification group with that exact id
     * must be registered; a missing plugin id fails here with a NullPointerException during class
     * initialization.
     */
    public static final NotificationGroup NOTIFICATION_GROUP = NotificationGroupManager.getInstance().getNotificationGroup(Objects.requireNonNull(Constants.PLUGIN_ID).getIdString());

    /**
     * @param project 项目
     * @param title   标题
     * @param content 内容
     * @return 返回通知
     */
    public static Notification show(@Nullable Project project, String title, String content, NotificationType notificationType) {
        // A null title falls back to the plugin name, so callers can pass null to get the default
        // heading.
        if (title == null) {
            title = Constants.PLUGIN_NAME;
        }
        Notification notification = NOTIFICATION_GROUP.createNotification(title, content, notificationType);
        // A null project is allowed; the notification is then shown without a project context.
        notification.notify(project);
        return notification;
    }

    /**
     * @param project 项目
     * @param title   标题
     * @param content 内容
     * @return 返回通知
     */
    public static Notification open(@Nullable Project project, String title, String content, NotificationType notificationType, String actionName, String actionUrl) {
        if (title == null) {
            title = Constants.PLUGIN_NAME;
        }
        Notification notification = NOTIFICATION_GROUP.createNotification(title, content, notificationType);
        // Adds one link action that opens actionUrl in the browser under the label actionName.
        notification.addAction(new BrowseNotificationAction(actionName, actionUrl));
        notification.notify(project);
        return notification;

    }

    /**
     * @param project 项目
     * @param title   标题
     * @param content 内容
     * @return 返回通知
     */
    public static Notification showInfo(@Nullable Project project, String title, String content, String actionName, String actionUrl) {
        return open(project, title, content, NotificationType.INFORMATION, actionName, actionUrl);
    }

    /**
     * @param project 项目
     * @param content 内容
     * @return 返回通知
     */
    public static Notification showInfo(@Nullable Project project, String content, String actionName, String actionUrl) {
        // Passing null as title makes open use the plugin name as the heading.
        return showInfo(project, null, content, actionName, actionUrl);
    }

    /**
     * @param project 项目
     * @param title   标题
     * @param content 内容
     * @return 返回通知
     */
    public static Notification showError(@Nullable Project project, String title, String content) {
        return show(project, title, content, NotificationType.ERROR);
    }

    /**
     * @param project 项目
     * @param content 内容
     * @return 返回通知
     */
    public static Notification showError(@Nullable Project project, String content) {
        // Null title means the plugin name is used as the error heading.
        return showError(project, null, content);
    }

    /**
     * @param project 项目
     * @param title   标题
     * @param content 内容
     * @return 返回通知
     */
    public static Notification showWarn(@Nullable Project project, String title, String content) {
        return show(project, title, content, NotificationType.WARNING);
    }

    /**
     * @param project 项目
     * @param content 内容
     * @return 返回通知
     */
    public static Notification showWarn(@Nullable Project project, String content) {
        // Null title means the plugin name is used as the warning heading.
        return showWarn(project, null, content);
    }

    /**
     * @param project 项目
     * @param title   标题
     * @param content 内容
     * @return 返回通知
     */
    public static Notification showInfo(@Nullable Project project, String title, String content) {
        return show(project, title, content, NotificationType.INFORMATION);
    }

    /**
     * @param project 项目
     * @param content 内容
     * @return 返回通知
     */
    public static Notification showInfo(@Nullable Project project, String content) {
        // Null title means the plugin name is used; unlike the four-argument overload, no browse
        // action is attached.
        return showInfo(project, null, content);

    }


}
