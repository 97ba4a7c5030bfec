package com.miui.home.launcher;

import android.app.WallpaperManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.miui.home.launcher.module.ModuleManagerCompat;

import miuix.os.Build;

/**
 * What the outside apps the launcher works with offer on this device.
 */
public class ApplicationConfig {
    /** The feed (content center) app, the page the home screen opens to. */
    private static final String FEED_PACKAGE_NAME = "com.miui.newhome";
    /** The assistant app, which shows the minus-one screen. */
    private static final String ASSISTANT_PACKAGE_NAME = "com.miui.personalassistant";
    /** The settings screen that only the new assistant app has. */
    private static final String NEW_ASSISTANT_SETTINGS_ACTIVITY = "com.miui.personalassistant.settings.PASettingActivity";

    /**
     * The recents screen shows the apps another device hands over (relay): set by the Launcher
     * where the handoff service is on the device.
     */
    public static boolean sIsSupportRelayInRecents = false;
    /** The global variant's assistant app. */
    private static final String GLOBAL_ASSISTANT_PACKAGE_NAME = "com.mi.globalminusscreen";

    /**
     * The feed is a feature of the domestic launcher, so the global variant never supports it;
     * otherwise it needs the feed app installed.
     */
    public static boolean isFeedSupport() {
        if (Build.IS_PELMELIO_LAUNCHER) {
            return false;
        }
        return isFeedInstalled();
    }

    /** Whether the feed app is installed on this device. */
    public static boolean isFeedInstalled() {
        try {
            Application.getInstance().getPackageManager().getPackageInfo(FEED_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The installed feed app runs on its own, apart from the launcher (it declares so in its
     * manifest meta-data); false when it is not installed or declares nothing.
     */
    public static boolean isFeedSupportDecouple() {
        return getFeedMetaDataBoolean("support_decouple");
    }

    /**
     * The installed feed app can be shown as an overlay over the home screen (it declares so in
     * its manifest meta-data); false when it is not installed or declares nothing.
     */
    public static boolean isFeedSupportOverlay() {
        return getFeedMetaDataBoolean("support_overlay");
    }

    /** The feed's module has been loaded into the launcher's process. */
    public static boolean isFeedModuleLoaded() {
        return ModuleManagerCompat.getInstance().isModuleLoadSuccess(FEED_PACKAGE_NAME);
    }

    /**
     * The system's wallpaper service keeps the lock screen wallpaper itself (it takes part in the
     * system's backup), so the launcher need not keep a copy when a provider replaces it.
     */
    public static boolean isWallpaperSupportBackup() {
        return WallpaperManager.getInstance(Application.getInstance()).isWallpaperBackupEligible(WallpaperManager.FLAG_LOCK);
    }

    /**
     * Loads the feed app's module into the launcher when the feed is supported and its module is
     * not loaded yet, so that the feed page (the slide-up content center) can show.
     */
    public static void initFeed(android.content.Context context) {
        if (isFeedSupport() && !isFeedModuleLoaded()) {
            ModuleManagerCompat.getInstance().loadModules(FEED_PACKAGE_NAME);
        }
    }

    /** Whether the assistant app (the minus-one screen) is installed. */
    public static boolean isAssistantInstalled() {
        try {
            Application.getInstance().getPackageManager().getPackageInfo(ASSISTANT_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The assistant app can show its screen as an overlay (it declares so in its meta-data). */
    public static boolean isAssistantSupportOverlay() {
        return getMetaDataBoolean(ASSISTANT_PACKAGE_NAME, "support_overlay");
    }

    /** The global variant's assistant app is installed. */
    public static boolean isNewGlobalAssistantInstalled() {
        try {
            Application.getInstance().getPackageManager().getPackageInfo(GLOBAL_ASSISTANT_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the installed assistant is the new one, which has its own settings screen. */
    public static boolean isNewAssistantInstalled() {
        try {
            Application.getInstance().getPackageManager().getActivityInfo(
                    new android.content.ComponentName(ASSISTANT_PACKAGE_NAME, NEW_ASSISTANT_SETTINGS_ACTIVITY), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean getMetaDataBoolean(String packageName, String key) {
        try {
            Bundle metaData = Application.getInstance().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean getFeedMetaDataBoolean(String key) {
        try {
            ApplicationInfo info = Application.getInstance().getPackageManager()
                    .getApplicationInfo(FEED_PACKAGE_NAME, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
