package com.miui.home.launcher;

import android.content.Context;

import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * Settings of the recents screen and the full-screen gestures that this launcher provides.
 */
public class RecentsAndFSGestureUtils {
    /** Settings.System key of the recents layout the user chose. */
    private static final String KEY_TASK_STACK_VIEW_LAYOUT_STYLE = "task_stack_view_layout_style";

    /** The recents layout: 0 (the default) is the vertical one, 1 the horizontal one. */
    public static int getTaskStackViewLayoutStyle(Context context) {
        return MiuiSettingsUtils.getIntFromSystem(context.getContentResolver(), KEY_TASK_STACK_VIEW_LAYOUT_STYLE, 0);
    }
}
