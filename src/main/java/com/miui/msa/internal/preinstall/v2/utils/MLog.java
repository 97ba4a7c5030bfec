package com.miui.msa.internal.preinstall.v2.utils;

import android.util.Log;

/**
 * Logging of the ad SDK, on the platform log.
 */
public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
