package com.miui.home.launcher.debug;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.miui.launcher.utils.SdkVersion;

/**
 * Logs how long the launcher took, from the start of the process, to reach each loading step.
 */
public class LauncherLoadTrace {
    private static final long sStartTime = SdkVersion.ATLEAST_NOUGAT ? Process.getStartUptimeMillis() : SystemClock.uptimeMillis();

    public static void finishLauncher(String step) {
        Log.d("Launcher.LoadTrace", step + " at " + (SystemClock.uptimeMillis() - sStartTime) + "ms");
    }
}
