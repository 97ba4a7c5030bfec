package com.miui.home.launcher.allapps;

import android.content.Context;

/**
 * A way the home screen is laid out (desktop, drawer, elderly). Each mode has its own name and
 * its own default layout.
 */
public abstract class LauncherMode {
    public abstract String getModeName();

    /** The XML resource of the layout a new database starts with. */
    public abstract int getDefaultWorkspaceId(Context context);
}
