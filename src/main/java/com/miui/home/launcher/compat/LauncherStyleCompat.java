package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.common.Utilities;

/**
 * Sizes of the launcher's menus that differ between system versions: system version 10 keeps
 * its own style (LauncherStyleCompatV10), later versions the newer one (LauncherStyleCompatV11),
 * the same split by version as LauncherThemeCompat's.
 */
public abstract class LauncherStyleCompat {
    private static LauncherStyleCompat sInstance;
    private static final Object sInstanceLock = new Object();
    protected final Context mContext;

    LauncherStyleCompat(Context context) {
        mContext = context;
    }

    /** One shared instance, made for the first caller's application context. */
    public static LauncherStyleCompat getInstance(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                sInstance = Utilities.IS_MIUI_10 ? new LauncherStyleCompatV10(appContext) : new LauncherStyleCompatV11(appContext);
            }
            return sInstance;
        }
    }

    public abstract int getLauncherMenuItemMinHeight();

    /** In pixels. */
    public abstract int getLauncherMenuItemTitleSize();
}
