/*
 * Gives the ad SDK the current application, taken from ActivityThread, and one background Handler
 * that is started lazily and shared by every caller.
 */
package com.miui.msa.internal.preinstall.v2.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * What the ad SDK shares process-wide: the application context and one background thread.
 */
public class GlobalHolder {
    private static Handler sBackgroundHandler;

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    /**
     * Synchronized so that concurrent first calls start only one HandlerThread; nothing here quits
     * it.
     */
    public static synchronized Handler getBackgroundHandler() {
        if (sBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("msa-background");
            thread.start();
            sBackgroundHandler = new Handler(thread.getLooper());
        }
        return sBackgroundHandler;
    }
}
