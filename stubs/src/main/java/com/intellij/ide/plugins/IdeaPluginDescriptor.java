// Stand-in for the IntelliJ Platform (see README): what a plugin's META-INF/plugin.xml declares.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Unlike the IntelliJ Platform, where IdeaPluginDescriptor is an interface, this stub is a class
 * that parses one plugin.xml itself, keeping only id, name, action classes and notification group
 * ids.
 */
public class IdeaPluginDescriptor {
    private final PluginId pluginId;
    private final String name;
    private final List<String> actionClasses;
    private final List<String> notificationGroupIds;

    public IdeaPluginDescriptor(URL pluginXml) {
        try (InputStream in = pluginXml.openStream()) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            pluginId = PluginId.getId(document.getElementsByTagName("id").item(0).getTextContent().trim());
            name = document.getElementsByTagName("name").item(0).getTextContent().trim();
            actionClasses = attributes(document, "action", "class");
            notificationGroupIds = attributes(document, "notificationGroup", "id");
        } catch (Exception e) {
            throw new IllegalStateException("plugin.xml not readable: " + pluginXml, e);
        }
    }

    private static List<String> attributes(Document document, String tag, String attribute) {
        List<String> values = new ArrayList<>();
        NodeList elements = document.getElementsByTagName(tag);
        for (int i = 0; i < elements.getLength(); i++) {
            values.add(elements.item(i).getAttributes().getNamedItem(attribute).getNodeValue());
        }
        return values;
    }

    public PluginId getPluginId() {
        return pluginId;
    }

    public String getName() {
        return name;
    }

    public List<String> getActionClasses() {
        return actionClasses;
    }

    public List<String> getNotificationGroupIds() {
        return notificationGroupIds;
    }
}
