package com.miui.home.launcher.graphics;

import android.os.Build;

/**
 * One-colour (monochrome) app icons: Android gives adaptive icons a monochrome layer from
 * Android 13 on.
 */
public class MonochromeUtils {
    public static boolean isSupportMonochrome() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
