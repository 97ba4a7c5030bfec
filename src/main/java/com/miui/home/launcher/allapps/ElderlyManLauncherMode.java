package com.miui.home.launcher.allapps;

import android.content.Context;

/**
 * The mode of the system's elderly mode: large icons, and no widgets pinned by other apps.
 */
public class ElderlyManLauncherMode extends LauncherMode {
    @Override
    public String getModeName() {
        return "elderlyMan";
    }

    /** The simple home screen offers no gesture settings: pulling down opens the notification bar. */
    @Override
    public String getPullDownGesture(Context context) {
        return "notification_bar";
    }

    /** The titles read larger on the simple home screen: a third above the theme's size. */
    @Override
    public float getShortcutTitleScale() {
        return 1.33f;
    }

    /** The simple home screen offers no gesture settings: sliding up does nothing. */
    @Override
    public String getSlideUpGesture(Context context) {
        return "no_action";
    }
}
