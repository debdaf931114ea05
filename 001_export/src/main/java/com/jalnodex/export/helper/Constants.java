/*
 * Holds shared constants that are resolved once, when the class loads: the plugin id and name are
 * looked up from the plugin that owns this class, and paths under the user home are built with the
 * platform separator.
 */
package com.jalnodex.export.helper;

import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.extensions.PluginId;

import java.nio.file.Paths;

public class Constants {


    /**
     * 插件ID（项目唯一值）
     */
    public static final PluginId PLUGIN_ID = PluginManagerCore.getPluginByClassName(Constants.class.getName());

    /**
     * 插件名称
     */
    public static final String PLUGIN_NAME = PluginManagerCore.getPlugin(PLUGIN_ID).getName();

    /**
     * Desktop folder under the user home; the path string is built whether or not that folder
     * exists.
     */
    public static final String DESKTOP_PATH = Paths.get(System.getProperty("user.home"), "Desktop").toString();

    /**
     * ssh临时导出路径
     */
    public static final String SSH_EXPORT_TEMP_PATH = "ssh_temp_path";
    /**
     * 历史记录文件路径
     */
    public static final String HISTORY_PATH = Paths.get(System.getProperty("user.home"),"idea-export-web-history.txt").toString();

    public static final String[] WEB_PATH = {"WebRoot","webapp","WebContent"};
}
