package com.android.systemui.shared.recents.system;

import android.app.ActivityThread;
import android.app.Application;

/**
 * Stand-in for system UI's shared com.android.systemui.shared.recents.system.ActivityManagerWrapper
 * (one process-wide wrapper over the activity manager). Only what the launcher calls: trimMemory
 * hands the trim level to this process's application and its registered component callbacks;
 * enableHomeSetting keeps the switch of the system's home-app setting, which this platform lacks.
 */
public class ActivityManagerWrapper {
    private static final ActivityManagerWrapper sInstance = new ActivityManagerWrapper();

    private static volatile boolean sHomeSettingEnabled = true;

    private ActivityManagerWrapper() {
    }

    public static ActivityManagerWrapper getInstance() {
        return sInstance;
    }

    /** Whether the user may choose another home app in the system settings. */
    public static void enableHomeSetting(boolean enable) {
        sHomeSettingEnabled = enable;
        android.util.Log.i("ActivityManagerWrapper", "home setting " + (enable ? "enabled" : "disabled"));
    }

    /** level is one of ComponentCallbacks2.TRIM_MEMORY_*. */
    public void trimMemory(int level) {
        Application application = ActivityThread.currentApplication();
        if (application != null) {
            application.onTrimMemory(level);
        }
    }

    /** The package of the task's top activity; null for no task. */
    public String getPackageNameFromRunningTaskInfo(android.app.ActivityManager.RunningTaskInfo taskInfo) {
        if (taskInfo == null || taskInfo.topActivity == null) {
            return null;
        }
        return taskInfo.topActivity.getPackageName();
    }
}
