package com.market.sdk.utils;

/**
 * The market SDK's log, tagged as its callers ask; hands on to android.util.Log.
 */
public class Log {
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
