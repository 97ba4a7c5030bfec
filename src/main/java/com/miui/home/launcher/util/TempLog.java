package com.miui.home.launcher.util;

import android.util.Log;

/**
 * Warnings kept in the code while a fault is looked into (e.g. "PreviewDisappear", folder preview
 * icons that vanish). They are written only when the tag's logging is switched on
 * (adb shell setprop log.tag.TAG VERBOSE), so they cost nothing otherwise.
 */
public class TempLog {
    public static void w(String tag, String msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable where) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.w(tag, msg, where);
        }
    }
}
