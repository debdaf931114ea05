// Stand-in for the IntelliJ Platform (see README): the kinds of notification.
package com.intellij.notification;

public enum NotificationType {
    INFORMATION, WARNING, ERROR
}
