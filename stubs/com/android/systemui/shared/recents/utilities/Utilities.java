package com.android.systemui.shared.recents.utilities;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the system UI shared library's recents Utilities: platform-version checks and the
 * navigation-bar button order setting.
 */
public class Utilities {
    /** Settings.System key: 1 when the navigation-bar buttons are in swapped (right-hand) order. */
    private static final String KEY_RIGHT_HAND = "nav_bar_buttons_right_hand";

    /** True on Android 11 (R) and later. */
    public static boolean atLeastAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** True on Android 12 (S) and later. */
    public static boolean atLeastAndroidS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** True on Android 14 (U) and later. */
    public static boolean atLeastAndroidU() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /** Swaps the navigation-bar buttons for right-hand use, or puts them back. */
    public static void setRightHand(Context context, boolean rightHand) {
        Settings.System.putInt(context.getContentResolver(), KEY_RIGHT_HAND, rightHand ? 1 : 0);
    }

    /** True when the user has swapped the navigation-bar buttons for right-hand use. */
    public static boolean isRightHand(Context context) {
        return Settings.System.getInt(context.getContentResolver(), KEY_RIGHT_HAND, 0) == 1;
    }
}
