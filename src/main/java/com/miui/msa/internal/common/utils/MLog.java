package com.miui.msa.internal.common.utils;

import android.util.Log;

/**
 * Logging of the ad SDK's common parts, on the platform log.
 */
public class MLog {
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
