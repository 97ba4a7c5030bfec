package com.miui.home.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MiuiSettings;

/**
 * The search bar of the home screen, as the home settings switch it: it needs an app that
 * answers web searches, and shows while "key_home_screen_search_bar" is on.
 */
public class GlobalIconSearchBar {
    /** An app is there to answer the bar's searches. */
    public static boolean hasProvider(Context context) {
        return context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_WEB_SEARCH),
                PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public static void setEnable(Context context, boolean enable) {
        MiuiSettings.System.putBoolean(context.getContentResolver(), "key_home_screen_search_bar", enable);
    }
}
