package com.mi.globallauncher.util;

import android.util.Log;

/**
 * The log of the global launcher's commercial features (the drawer's Branch search, its guides,
 * its web pages): debug lines under their own tag, or under "CommercialLogger" when none is given.
 */
public class CommercialLogger {
    private static final String TAG = "CommercialLogger";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
