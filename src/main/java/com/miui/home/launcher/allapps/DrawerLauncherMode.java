package com.miui.home.launcher.allapps;

import android.content.Context;

import com.miui.home.R;
import com.miui.home.settings.LauncherGestureController;

/**
 * The mode where the apps live in a drawer and the home screens hold only what the user put
 * there. It has no default layout of its own: a new database starts from the desktop's.
 */
public class DrawerLauncherMode extends LauncherMode {
    @Override
    public String getModeName() {
        return "drawer";
    }

    @Override
    public int getDefaultWorkspaceId(Context context) {
        return R.xml.default_workspace;
    }

    /** The user's choice in the settings; the notification bar until one is stored. */
    @Override
    public String getPullDownGesture(Context context) {
        return LauncherGestureController.getSystemString(context, "launcher_pulldown_gesture", "notification_bar");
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
