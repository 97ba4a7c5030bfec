/*
 * Static memory helpers: forced garbage collection, a delayed background trim request, and
 * pass-throughs to a shared GcIdler. The trim runnable is one static instance, so any pending post
 * can be cancelled by identity before reposting.
 */
package com.miui.home.launcher.common;

import android.util.Log;

import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MiuiHomeLog;

public class MemoryUtils {
    private static final GcIdler mGcIdler = new GcIdler();
    private static Runnable mTrimMemoryRunnable = new Runnable() {
        @Override
        public void run() {
            MiuiHomeLog.debug("MemoryUtils", "trimMemoryInBackground TRIM_MEMORY_UI_HIDDEN");
            // Level 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, matching the log line above.
            ActivityManagerWrapper.getInstance().trimMemory(20);
        }
    };

    public static void forceGc() {
        // Collect, run pending finalizers, then collect again, so objects released by finalizers
        // are reclaimed in the second pass.
        System.gc();
        System.runFinalization();
        System.gc();
    }

    public static Runnable getTrimMemoryRunnableForHomeLaunch() {
        // Forces GC only while a Launcher exists and has not yet been resumed. A null launcher
        // counts as finished, so nothing is collected.
        return () -> {
            boolean isLaunchJobsFinished = true;
            Launcher launcher = Application.getLauncher();
            if (launcher != null && !launcher.hasBeenResumed()) {
                isLaunchJobsFinished = false;
            }
            if (!isLaunchJobsFinished) {
                Log.d("MemoryUtils_Boot.opt", "Call Explicit GC");
                forceGc();
                return;
            }
            Log.d("MemoryUtils_Boot.opt", "Home has been resumed, Do not call Explicit GC");
        };
    }

    public static void removeTrimMemoryInSubThreadCallbacks() {
        BackgroundThread.removeCallbacks(mTrimMemoryRunnable);
    }

    public static void scheduleGcIdler() {
        mGcIdler.scheduleGcIdler();
    }

    public static void trimMemoryInSubThreadDelayed(long delayMillis) {
        // Cancel before posting so only the latest delay applies. For example, calling with 1000
        // and then 500 leaves one run, 500 ms after the second call.
        removeTrimMemoryInSubThreadCallbacks();
        BackgroundThread.postDelayed(mTrimMemoryRunnable, delayMillis);
    }

    public static void unscheduleGcIdler() {
        mGcIdler.unscheduleGcIdler();
    }
}
