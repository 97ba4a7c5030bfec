package com.miui.home.launcher.util;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.BackgroundThread;

/**
 * Gets an app's start ready while the finger is still down on its icon: the activity the tap will
 * start is looked up off the main thread, so the package manager has it at hand when the tap ends.
 */
public class PreLaunchAppUtil {
    private static final String TAG = "PreLaunchAppUtil";

    public static void preLaunchProcess(ShortcutInfo info) {
        if (info == null || info.getTargetComponent() == null) {
            return;
        }
        ComponentName component = info.getTargetComponent();
        BackgroundThread.post(() -> {
            try {
                Application.getInstance().getPackageManager().getActivityInfo(component, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, "preLaunchProcess: " + component + " is gone");
            }
        });
    }
}
