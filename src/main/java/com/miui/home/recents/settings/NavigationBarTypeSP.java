package com.miui.home.recents.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.miui.home.launcher.Application;

/**
 * What the navigation settings remember (in their own preferences file): whether to offer the
 * gestures' tutorial again when gestures are picked, and the gesture-line guide when the line is
 * hidden. Both are offered until the user asks not to.
 */
public class NavigationBarTypeSP {
    private static final String FILE_NAME = "navigation_bar_type";
    private static final String KEY_NEED_SHOW_NAV_GUIDE = "need_show_nav_guide";
    private static final String KEY_NEED_SHOW_GESTURE_LINE_GUIDE = "need_show_gesture_line_guide";
    private static NavigationBarTypeSP sInstance;
    private final SharedPreferences mPreferences;

    private NavigationBarTypeSP(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized NavigationBarTypeSP getInstance() {
        if (sInstance == null) {
            sInstance = new NavigationBarTypeSP(Application.getInstance());
        }
        return sInstance;
    }

    public boolean isNeedShowNavGuide() {
        return mPreferences.getBoolean(KEY_NEED_SHOW_NAV_GUIDE, true);
    }

    public void setNeedShowNavGuide(boolean needShow) {
        mPreferences.edit().putBoolean(KEY_NEED_SHOW_NAV_GUIDE, needShow).apply();
    }

    public boolean isNeedShowGestureLineGuide() {
        return mPreferences.getBoolean(KEY_NEED_SHOW_GESTURE_LINE_GUIDE, true);
    }

    public void setNeedShowGestureLineGuide(boolean needShow) {
        mPreferences.edit().putBoolean(KEY_NEED_SHOW_GESTURE_LINE_GUIDE, needShow).apply();
    }
}
