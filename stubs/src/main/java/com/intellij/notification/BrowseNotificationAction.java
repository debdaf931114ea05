// Stand-in for the IntelliJ Platform (see README): a notification's link that opens a URL.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.awt.Desktop;
import java.net.URI;

import org.jetbrains.annotations.NotNull;

public class BrowseNotificationAction extends AnAction {
    private final String url;

    public BrowseNotificationAction(String text, String url) {
        super(text);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        try {
            // Uses java.awt.Desktop here, not the platform's configured browser.
            Desktop.getDesktop().browse(URI.create(url));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
