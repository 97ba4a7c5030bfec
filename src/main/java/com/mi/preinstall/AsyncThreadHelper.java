package com.mi.preinstall;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The preinstall helpers' own worker thread: the platform's preinstall list is written there, off
 * the caller's thread, one task after another.
 */
public class AsyncThreadHelper {
    private static Handler sHandler;

    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("preinstall-pai");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}
