package com.miui.home.recents.util;

import android.content.Context;

import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * Helpers of the recents and gesture code.
 */
public class Utilities {
    /** The user hid the gesture line at the bottom of the screen (global "hide_gesture_line"). */
    public static boolean isHideGestureLine(Context context) {
        return MiuiSettingsUtils.getGlobalBoolean(context.getContentResolver(), "hide_gesture_line");
    }
}
