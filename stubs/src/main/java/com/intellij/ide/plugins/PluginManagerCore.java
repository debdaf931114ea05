// Stand-in for the IntelliJ Platform (see README): the plugins whose META-INF/plugin.xml the class loader finds.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginManagerCore {
    private static final String PLUGIN_XML = "META-INF/plugin.xml";

    /**
     * Unlike the platform's loaded plugin list, this stub reads every META-INF/plugin.xml on the
     * class path, parsing them anew on each call.
     */
    public static IdeaPluginDescriptor[] getPlugins() {
        try {
            List<IdeaPluginDescriptor> plugins = new ArrayList<>();
            for (URL url : Collections.list(PluginManagerCore.class.getClassLoader().getResources(PLUGIN_XML))) {
                plugins.add(new IdeaPluginDescriptor(url));
            }
            return plugins.toArray(new IdeaPluginDescriptor[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @return the id in the plugin.xml that the class's own class loader finds, else null
     */
    public static PluginId getPluginByClassName(String className) {
        try {
            URL url = Class.forName(className, false, PluginManagerCore.class.getClassLoader()).getClassLoader().getResource(PLUGIN_XML);
            return url == null ? null : new IdeaPluginDescriptor(url).getPluginId();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static IdeaPluginDescriptor getPlugin(PluginId id) {
        for (IdeaPluginDescriptor plugin : getPlugins()) {
            if (plugin.getPluginId().equals(id)) {
                return plugin;
            }
        }
        return null;
    }
}
