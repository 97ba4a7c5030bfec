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
}
