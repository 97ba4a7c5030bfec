package com.miui.home.launcher.allapps;

import android.content.Context;

import com.miui.home.R;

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
}
