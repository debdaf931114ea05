package com.jalnodex.export.helper;

import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.extensions.PluginId;

import java.nio.file.Paths;

/**
 * 常量
 */
public class Constants {

    /**
     * 插件 id
     */
    public static final PluginId PLUGIN_ID = PluginManagerCore.getPluginByClassName(Constants.class.getName());
    /**
     * 插件名称
     */
    public static final String PLUGIN_NAME = PluginManagerCore.getPlugin(Constants.PLUGIN_ID).getName();
    /**
     * 桌面路径
     */
    public static final String DESKTOP_PATH = Paths.get(System.getProperty("user.home"), "Desktop").toString();
    /**
     * 历史记录保存在本地文件 idea-export-web-history.txt
     */
    public static final String HISTORY_PATH = Paths.get(System.getProperty("user.home"), "idea-export-web-history.txt").toString();
    /**
     * 默认 web 路径
     */
    public static final String[] WEB_PATH = {"WebRoot", "webapp", "WebContent"};

}
