package com.miui.home.launcher.debug;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * Logs how long the launcher took, from the start of the process, to reach each loading step.
 */
public class LauncherLoadTrace {
    private static final long sStartTime = Process.getStartUptimeMillis();

    public static void finishLauncher(String step) {
        Log.d("Launcher.LoadTrace", step + " at " + (SystemClock.uptimeMillis() - sStartTime) + "ms");
    }
}
