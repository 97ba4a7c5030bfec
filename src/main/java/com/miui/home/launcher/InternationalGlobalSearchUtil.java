package com.miui.home.launcher;

import miuix.os.Build;

/**
 * The global search of the launcher's global (international) variant.
 */
public class InternationalGlobalSearchUtil {
    /** Pulling down on the home screen can open the global search in the global variant only. */
    public static boolean isSupportPullDownSearch() {
        return Build.IS_PELMELIO_LAUNCHER;
    }

    /** The home settings offer the pull-down choice where pulling down can open the search. */
    public static boolean showPullDownInSettings() {
        return isSupportPullDownSearch();
    }

    /**
     * Sliding up can open the content center (the feed app's page) when the feed app is
     * installed.
     */
    public static boolean isSupportSlideUpContentCenter() {
        return ApplicationConfig.isFeedInstalled();
    }

    /**
     * Without a content center the slide-up choice is only search or not: the settings show a
     * switch instead of a list.
     */
    public static boolean showSlideUpCheckboxSetting() {
        return !isSupportSlideUpContentCenter();
    }
}
