package com.miui.home.launcher.common;

import java.io.File;

/**
 * Helpers for the files the launcher shares with the theme (e.g. /data/system/theme/lock_wallpaper).
 */
public class ThemeUtils {
    /**
     * Lets the theme's readers (lock screen, theme manager) read the file the launcher wrote, and
     * only its owner write it.
     */
    public static void updateFilePermissionWithThemeContext(String path) {
        File file = new File(path);
        file.setReadable(true, false);
        file.setWritable(true, true);
    }
}
