package com.miui.home.recents.util;

import android.content.Context;
import android.graphics.Rect;

import com.miui.home.launcher.DeviceConfig;
import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * Helpers of the recents and gesture code.
 */
public class Utilities {
    /** The user hid the gesture line at the bottom of the screen (global "hide_gesture_line"). */
    public static boolean isHideGestureLine(Context context) {
        return MiuiSettingsUtils.getGlobalBoolean(context.getContentResolver(), "hide_gesture_line");
    }

    /**
     * The animation (a Lottie file in raw resources) the navigation settings show for the
     * full-screen gestures: with or without the gesture line.
     */
    public static int getAnimResource(Boolean hideGestureLine) {
        return hideGestureLine ? com.miui.home.R.raw.fsg_gesture_no_line : com.miui.home.R.raw.fsg_gesture_with_line;
    }

    /** Full-screen gestures take the place of the navigation bar (global "force_fsg_nav_bar"). */
    public static boolean isForceFSGNavBar(Context context) {
        return MiuiSettingsUtils.getGlobalBoolean(context.getContentResolver(), "force_fsg_nav_bar");
    }

    /** The part of rect that lies on the screen (a copy; empty when none does). */
    public static Rect cropRectInsideScreenBounds(Rect rect) {
        Rect visible = new Rect(rect);
        if (!visible.intersect(0, 0, DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight())) {
            visible.setEmpty();
        }
        return visible;
    }

    /**
     * Whether entering recents remembers the small windows and the full-screen app in front, to
     * start them again on the way out: where the platform cannot pin small windows
     * (ForegroundTaskHelper).
     */
    public static boolean isUseRemberWindows() {
        return com.miui.home.recents.ForegroundTaskHelper.IS_NEED_REMEMBER;
    }

    /** The rect halfway between a and b: each edge at the middle of the two. */
    public static android.graphics.RectF getMiddleRect(android.graphics.RectF a, android.graphics.RectF b) {
        return new android.graphics.RectF((a.left + b.left) / 2f, (a.top + b.top) / 2f,
                (a.right + b.right) / 2f, (a.bottom + b.bottom) / 2f);
    }
}
