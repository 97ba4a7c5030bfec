package io.branch.search;

import android.util.Log;

/**
 * The SDK's log: every problem it meets (a failed query, a bad JSON field, a missing service) is
 * written to the Android log under the tag "BranchSearch", with where it happened.
 */
public class BranchLogger {
    public static final String TAG = "BranchSearch";

    public static void log(String where, Throwable e) {
        logException(where, e);
    }

    public static void log(String where, String message) {
        logMessage(where, message);
    }

    public static void log(String where, String message, Throwable e) {
        logException(where, message, e);
    }

    public static void logException(String where, Throwable e) {
        Log.e(TAG, where, e);
    }

    public static void logException(String where, String message, Throwable e) {
        Log.e(TAG, where + ": " + message, e);
    }

    public static void logExceptionWithMessage(String where, String message, Throwable e) {
        logException(where, message, e);
    }

    /** Logs an error with where it happened (the short name the Kotlin files use). */
    public static void e(String where, Throwable e) {
        logException(where, e);
    }

    /** Logs an error with where it happened and a message. */
    public static void e(String where, String message, Throwable e) {
        logException(where, message, e);
    }

    /** Logs an error with where it happened. */
    public static void logError(String where, Throwable e) {
        logException(where, e);
    }

    /** Logs an error with where it happened and a message. */
    public static void logError(String where, String message, Throwable e) {
        logException(where, message, e);
    }

    public static void logMessage(String where, String message) {
        Log.w(TAG, where + ": " + message);
    }
}
