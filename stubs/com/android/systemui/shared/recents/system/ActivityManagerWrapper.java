package com.android.systemui.shared.recents.system;

import android.app.ActivityThread;
import android.app.Application;

/**
 * Stand-in for system UI's shared com.android.systemui.shared.recents.system.ActivityManagerWrapper
 * (one process-wide wrapper over the activity manager). Only what the launcher calls: trimMemory
 * hands the trim level to this process's application and its registered component callbacks.
 */
public class ActivityManagerWrapper {
    private static final ActivityManagerWrapper sInstance = new ActivityManagerWrapper();

    private ActivityManagerWrapper() {
    }

    public static ActivityManagerWrapper getInstance() {
        return sInstance;
    }

    /** level is one of ComponentCallbacks2.TRIM_MEMORY_*. */
    public void trimMemory(int level) {
        Application application = ActivityThread.currentApplication();
        if (application != null) {
            application.onTrimMemory(level);
        }
    }
}
