// Stand-in for the IntelliJ Platform (see README): gives the notification groups that the plugins' plugin.xml register.
package com.intellij.notification;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;

public class NotificationGroupManager {
    private static final NotificationGroupManager INSTANCE = new NotificationGroupManager();

    public static NotificationGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the registered group, or null for an id that no plugin registers
     */
    public NotificationGroup getNotificationGroup(String groupId) {
        for (IdeaPluginDescriptor plugin : PluginManagerCore.getPlugins()) {
            if (plugin.getNotificationGroupIds().contains(groupId)) {
                // A new group on each call here; the platform returns the one group it registered
                // for the id.
                return new NotificationGroup(groupId);
            }
        }
        return null;
    }
}
