/*
 * Provides a process-wide theme helper whose concrete class is chosen once on first use. The
 * choice is Borderless when Utilities.IS_MIUI_10 is set and the current Build.DEVICE is not in a
 * fixed set of names; otherwise it is Classic. Subclasses use isThemeOverride to tell whether the
 * theme supplies its own value for a resource id.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.IconSizeProvider;
import com.miui.home.launcher.common.Utilities;

import java.util.HashSet;

import miui.os.Build;

public abstract class LauncherThemeCompat implements IconSizeProvider {
    /**
     * Device names that keep the Classic style even when the IS_MIUI_10 flag is set.
     */
    private static final HashSet<String> CLASSIC_DEVICE_V10 = new HashSet();
    private static LauncherThemeCompat sInstance;
    private static final Object sInstanceLock = new Object();

    public abstract void enableAndResetCache();

    public abstract int getTitleMarginTop();

    static {
        CLASSIC_DEVICE_V10.add("pyxis");
        CLASSIC_DEVICE_V10.add("laurus");
        CLASSIC_DEVICE_V10.add("ginkgo");
        CLASSIC_DEVICE_V10.add("begonia");
        CLASSIC_DEVICE_V10.add("olive");
        CLASSIC_DEVICE_V10.add("crux");
        CLASSIC_DEVICE_V10.add("willow");
    }

    public static LauncherThemeCompat getInstance(Context context) {
        LauncherThemeCompat launcherThemeCompat;
        // The lock ensures only one instance is created even if several threads call concurrently.
        // Whichever context arrives first fixes the choice, and later contexts are ignored.
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                // The singleton keeps the application context when one exists and otherwise falls
                // back to the context given.
                Context appContext = context;
                if (context.getApplicationContext() != null) {
                    appContext = context.getApplicationContext();
                }
                if (Utilities.IS_MIUI_10 && !CLASSIC_DEVICE_V10.contains(Build.DEVICE)) {
                    sInstance = new LauncherThemeCompatBorderless(appContext);
                } else {
                    sInstance = new LauncherThemeCompatClassic(appContext);
                }
            }
            launcherThemeCompat = sInstance;
        }
        return launcherThemeCompat;
    }

    /**
     * True when the theme's integer table has an entry for the id; callers then keep the themed
     * value unadjusted.
     */
    boolean isThemeOverride(int resId) {
        return DeviceConfig.getThemeValues().mIntegers.containsKey(resId);
    }
}
