package com.miui.home.launcher;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The apps the user hid from the home screen, kept as one string of flattened component names
 * separated by ";".
 */
public class HideAppList {
    static final String KEY_HIDE_APP_LIST = "hide_app_list";

    public static String getHideAppString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_HIDE_APP_LIST, "");
    }

    /** Adds the app's component (flattened short) to the list, once. */
    public static void addHideApp(Context context, android.content.ComponentName component) {
        String hideApps = getHideAppString(context);
        String name = component.flattenToShortString();
        if (java.util.Arrays.asList(hideApps.split(";")).contains(name)) {
            return;
        }
        String value = hideApps.isEmpty() ? name : hideApps + ";" + name;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_HIDE_APP_LIST, value).apply();
    }
}
