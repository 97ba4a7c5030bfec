package com.miui.home.launcher.allapps;

import android.content.Context;

import com.miui.home.R;

/**
 * The mode where every app has an icon on the home screen.
 */
public class DesktopLauncherMode extends LauncherMode {
    @Override
    public String getModeName() {
        return "desktop";
    }

    @Override
    public int getDefaultWorkspaceId(Context context) {
        return R.xml.default_workspace;
    }
}
