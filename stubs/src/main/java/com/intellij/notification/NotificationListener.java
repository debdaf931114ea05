// Stand-in for the IntelliJ Platform (see README): reacts to a link in a notification.
package com.intellij.notification;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;

public interface NotificationListener {

    /**
     * Opens the link on every event type here; the platform opens it only on ACTIVATED events.
     */
    NotificationListener URL_OPENING_LISTENER = (notification, event) -> {
        try {
            Desktop.getDesktop().browse(event.getURL().toURI());
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    void hyperlinkUpdate(Notification notification, HyperlinkEvent event);
}
