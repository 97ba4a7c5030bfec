package com.xiaomi.dist.utils;

import android.app.Application;
import android.os.Build;

import java.util.Arrays;
import java.util.IllegalFormatException;

public final class Log {

    /**
     * Read once when the class loads. Changing the DIST_LOG property afterwards has no effect
     * until the process restarts.
     */
    private static boolean sIsDebug = android.util.Log.isLoggable("DIST_LOG",
            android.util.Log.VERBOSE);

    /**
     * Example: in process "com.miui.home" with tag "HandoffConsole" this gives
     * "dist:home:HandoffConsole". A name without a dot is used whole. Below API 28 the process
     * prefix is left out.
     */
    private static String convertTag(int level, String tag) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        String processPrefix = "";
        if (processName != null) {
            processPrefix = processName.substring(processName.lastIndexOf(".") + 1) + ":";
        }
        return "dist:" + processPrefix + tag;
    }

    /**
     * for common log, which would be available in release version.
     */
    public static void d(String tag, String info) {
        // The cast selects the varargs overload with a null array. A message without format
        // specifiers prints unchanged. A stray '%' makes formatting fail, and "null" is then
        // appended.
        d(tag, info, (Object[]) null);
    }

    /**
     * for common log, which would be available in release version.
     * Falls back to the raw message followed by the arguments if formatting fails.
     */
    public static void d(String tag, String info, Object... args) {
        try {
            // MissingFormatArgumentException and other format errors are subclasses of
            // IllegalFormatException, so they are caught below.
            printDebug(tag, String.format(info, args));
        } catch (IllegalFormatException e) {
            printDebug(tag, info + Arrays.toString(args));
        }
    }

    /**
     * for error log. should be called with a exception instance when something has wrong.
     */
    public static void e(String tag, String error, Throwable throwable) {
        printError(tag, error, throwable);
    }

    /**
     * for error log.
     */
    public static void e(String tag, String info, Object... args) {
        // The cast picks the four-argument overload. Without it, a call with one Throwable
        // argument could resolve to e(String, String, Throwable) instead.
        e(tag, (Throwable) null, info, args);
    }

    /**
     * for error log with a exception and params.
     * Falls back to the raw message followed by the arguments if formatting fails.
     */
    public static void e(String tag, Throwable throwable, String info, Object... args) {
        try {
            // This resolves to e(String, String, Throwable), not back to this method.
            e(tag, String.format(info, args), throwable);
        } catch (IllegalFormatException e) {
            e(tag, info + Arrays.toString(args), throwable);
        }
    }

    /**
     * for common log, which would be available in release version.
     */
    public static void i(String tag, String info) {
        // Uses the same null-array path as d(String, String).
        i(tag, info, (Object[]) null);
    }

    /**
     * for common log, which would be available in release version.
     * Falls back to the raw message followed by the arguments if formatting fails.
     */
    public static void i(String tag, String info, Object... args) {
        try {
            printInfo(tag, String.format(info, args));
        } catch (IllegalFormatException e) {
            printInfo(tag, info + Arrays.toString(args));
        }
    }

    private static boolean isDebug() {
        return sIsDebug;
    }

    private static void printDebug(String tag, String info) {
        if (isDebug()) {
            android.util.Log.d(convertTag(android.util.Log.DEBUG, tag), info);
        } else {
            android.util.Log.d(convertTag(android.util.Log.DEBUG, tag), info);
        }
    }

    private static void printError(String tag, String info, Throwable throwable) {
        if (isDebug()) {
            android.util.Log.e(convertTag(android.util.Log.ERROR, tag), info, throwable);
        } else {
            android.util.Log.e(convertTag(android.util.Log.ERROR, tag), info, throwable);
        }
    }

    private static void printInfo(String tag, String info) {
        if (isDebug()) {
            android.util.Log.i(convertTag(android.util.Log.INFO, tag), info);
        } else {
            android.util.Log.i(convertTag(android.util.Log.INFO, tag), info);
        }
    }

    private static void printVerbose(String tag, String info) {
        if (isDebug()) {
            android.util.Log.v(convertTag(android.util.Log.VERBOSE, tag), info);
        } else {
            android.util.Log.v(convertTag(android.util.Log.VERBOSE, tag), info);
        }
    }

    private static void printWarn(String tag, String info, Throwable throwable) {
        if (isDebug()) {
            // For a null throwable, getStackTraceString returns an empty string, so the message
            // ends in a bare newline.
            android.util.Log.w(convertTag(android.util.Log.WARN, tag), info + '\n' + android.util.Log.getStackTraceString(throwable));
        } else {
            android.util.Log.w(convertTag(android.util.Log.WARN, tag), info + '\n' + android.util.Log.getStackTraceString(throwable));
        }
    }

    public static void v(String tag, String info, Object... args) {
        try {
            printVerbose(tag, String.format(info, args));
        } catch (IllegalFormatException e) {
            printVerbose(tag, info + Arrays.toString(args));
        }
    }

    /**
     * for warning log.
     */
    public static void w(String tag, String warn) {
        // The cast selects w(String, String, Throwable) over the varargs overload.
        w(tag, warn, (Throwable) null);
    }

    /**
     * for warning log.
     *
     * @param throwable exception whose stack trace is appended to the message.
     */
    public static void w(String tag, String warn, Throwable throwable) {
        printWarn(tag, warn, throwable);
    }

    /**
     * for warning log with params.
     * Falls back to the raw message followed by the arguments if formatting fails.
     */
    public static void w(String tag, String warn, Object... args) {
        try {
            // These two-argument calls resolve to w(String, String), which adds no stack trace.
            w(tag, String.format(warn, args));
        } catch (IllegalFormatException e) {
            w(tag, warn + Arrays.toString(args));
        }
    }
}
