package com.miui.home.launcher;

import android.content.pm.PackageManager;

import miuix.os.Build;

/**
 * What the outside apps the launcher works with offer on this device.
 */
public class ApplicationConfig {
    /** The feed (content center) app, the page the home screen opens to. */
    private static final String FEED_PACKAGE_NAME = "com.miui.newhome";

    /**
     * The feed is a feature of the domestic launcher, so the global variant never supports it;
     * otherwise it needs the feed app installed.
     */
    public static boolean isFeedSupport() {
        if (Build.IS_PELMELIO_LAUNCHER) {
            return false;
        }
        try {
            Application.getInstance().getPackageManager().getPackageInfo(FEED_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
