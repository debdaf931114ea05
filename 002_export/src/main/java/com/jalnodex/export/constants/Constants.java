/*
 * Holds fixed paths under the user's home directory, candidate web content folder names, and the
 * notification group and title used by LogUtils.
 */
package com.jalnodex.export.constants;

import java.nio.file.Paths;

public class Constants {
    private Constants() {
    }
    /**
     * Resolved once at class load from the user.home system property; the later paths are built on
     * it.
     */
    public static final String USER_HOME = Paths.get(System.getProperty("user.home")).toString();
    public static final String DESKTOP_PATH = Paths.get(USER_HOME, "Desktop").toString();
    public static final String CONFIG_FILE_PATH = Paths.get(USER_HOME, "idea-export-patch-config.conf").toString();
    public static final String OA_VERSION_FILE_PATH = Paths.get(USER_HOME, "oa-version-config.txt").toString();

    /**
     * Folder names tried when looking for a project's web content directory.
     */
    public static final String[] WEB_PATH = {"WebRoot", "webapp", "WebContent"};

    public static String Notification_Title = "导出补丁包";
    public static String Notification_GID = "idea-export-patch";

}
