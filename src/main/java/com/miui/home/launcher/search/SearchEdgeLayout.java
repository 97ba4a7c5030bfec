package com.miui.home.launcher.search;

import com.miui.home.launcher.ApplicationConfig;

import miuix.os.Build;

/**
 * The slide-up gesture on the home screen, as the settings offer it.
 */
public class SearchEdgeLayout {
    /**
     * The domestic variant with the feed app offers a list of what sliding up opens (global
     * search, the content center, nothing).
     */
    public static boolean useListSlidingSetting() {
        return !Build.IS_PELMELIO_LAUNCHER && ApplicationConfig.isFeedSupport();
    }

    /** Elsewhere the domestic variant offers a switch: slide up for global search or not. */
    public static boolean showCheckSlidingSetting() {
        return !Build.IS_PELMELIO_LAUNCHER;
    }

    /**
     * Ends the search edge when the gesture tips are left with BACK. The edge's view is not in
     * this build and never shows (Launcher.isSearchEdgeShowing), so there is nothing to end.
     */
    public void finish() {
    }
}
