package com.miui.home.library.utils;

import android.os.Looper;

/**
 * Thread checks that fail fast with IllegalStateException when code runs on the wrong thread.
 */
public class Preconditions {
    public static void assertNonUiThread() {
        if (isSameLooper(Looper.getMainLooper())) {
            throw new IllegalStateException();
        }
    }

    /**
     * True when the calling thread is the one that runs the given looper.
     */
    protected static boolean isSameLooper(Looper looper) {
        return Looper.myLooper() == looper;
    }
}
