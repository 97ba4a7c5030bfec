package com.miui.launcher.utils;

/**
 * Reads system properties for the launcher, handing on to the platform's android.os.SystemProperties.
 */
public class SystemProperties {
    public static String get(String key, String defaultValue) {
        return android.os.SystemProperties.get(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return android.os.SystemProperties.getInt(key, defaultValue);
    }
}
