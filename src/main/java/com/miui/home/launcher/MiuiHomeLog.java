package com.miui.home.launcher;

import android.util.Log;

/**
 * The launcher's log lines: log for the events worth keeping in a bug report, debug for detail.
 */
public class MiuiHomeLog {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
