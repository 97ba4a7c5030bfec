package com.miui.home.launcher.graphics;

import android.os.Build;

/**
 * One-colour (monochrome) app icons: Android gives adaptive icons a monochrome layer from
 * Android 13 on.
 */
public class MonochromeUtils {
    /** Monochrome icons are on, as last set by the icon settings. */
    private static volatile boolean sMonoEnable;
    /** The colour monochrome icons take, as last set by the icon settings. */
    private static volatile int sCurrentColor;

    public static void setMonoEnable(boolean enable) {
        sMonoEnable = enable;
    }

    public static void setCurrentColor(int color) {
        sCurrentColor = color;
    }

    public static boolean isSupportMonochrome() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
