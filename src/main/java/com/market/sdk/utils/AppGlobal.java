package com.market.sdk.utils;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The market SDK's context: the application of the process it runs in.
 */
public class AppGlobal {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
