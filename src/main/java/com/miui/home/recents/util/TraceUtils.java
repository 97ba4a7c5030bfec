package com.miui.home.recents.util;

import android.os.Trace;

import com.miui.home.launcher.common.BackgroundThread;

public class TraceUtils {
    /**
     * Wraps android.os.Trace. Async sections run directly with a cookie, while plain begin and end
     * calls are posted to BackgroundThread, so those sections are recorded there rather than
     * around the caller's work.
     */
    public static void beginAsyncSection(String tag, int cookie) {
        Trace.beginAsyncSection(tag, cookie);
    }

    public static void endAsyncSection(String name, int cookie) {
        Trace.endAsyncSection(name, cookie);
    }

    public static void beginSection(String tag) {
        BackgroundThread.post(() -> Trace.beginSection(tag));
    }

    public static void endSection() {
        BackgroundThread.post(() -> Trace.endSection());
    }
}
