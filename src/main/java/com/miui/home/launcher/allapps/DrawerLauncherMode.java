package com.miui.home.launcher.allapps;

import android.content.Context;

/**
 * The mode where the apps live in a drawer and the home screens hold only what the user put
 * there.
 */
public class DrawerLauncherMode extends LauncherMode {
    @Override
    public String getModeName() {
        return "drawer";
    }

    /**
     * Sliding up opens the drawer in this mode, so the slide-up setting (hidden from the settings
     * screen here) has no action.
     */
    @Override
    public String getSlideUpGesture(Context context) {
        return "no_action";
    }
}
