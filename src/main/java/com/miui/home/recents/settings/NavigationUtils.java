package com.miui.home.recents.settings;

import android.content.Context;
import android.provider.Settings;

/**
 * Where the navigation buttons sit on a foldable's large screen: 0 at the bottom, 1 on the
 * left, 2 on the right (Settings.Global "navigation_position").
 */
public class NavigationUtils {
    private static final String KEY_NAVIGATION_POSITION = "navigation_position";

    public static Integer getNavigationPosition(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), KEY_NAVIGATION_POSITION, 0);
    }

    public static void setNavigationPosition(Context context, int position) {
        Settings.Global.putInt(context.getContentResolver(), KEY_NAVIGATION_POSITION, position);
    }
}
