package com.miui.home.launcher.allapps;

import android.content.Context;

import com.miui.home.settings.LauncherGestureController;

/**
 * The mode where every app has an icon on the home screen.
 */
public class DesktopLauncherMode extends LauncherMode {
    @Override
    public String getModeName() {
        return "desktop";
    }

    /** The user's choice in the settings; the global search until one is stored. */
    @Override
    public String getSlideUpGesture(Context context) {
        return LauncherGestureController.getSystemString(context, "launcher_slideup_gesture", "global_search");
    }
}
