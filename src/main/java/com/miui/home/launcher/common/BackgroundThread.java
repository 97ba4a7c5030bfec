package com.miui.home.launcher.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * The one shared background thread of the process, for short jobs that must leave the UI thread
 * but need no pool. It starts on first use and then lives as long as the process.
 */
public final class BackgroundThread {
    private static Handler sHandler;

    private BackgroundThread() {
    }

    public static Handler getHandler() {
        synchronized (BackgroundThread.class) {
            if (sHandler == null) {
                HandlerThread thread = new HandlerThread("BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                sHandler = new Handler(thread.getLooper());
            }
            return sHandler;
        }
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the job before everything already queued on the thread.
     */
    public static void postAtFrontOfQueue(Runnable runnable) {
        getHandler().postAtFrontOfQueue(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }
}
