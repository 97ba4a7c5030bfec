package com.miui.home.launcher.common;

import android.util.Log;

/**
 * One garbage collection asked for by some code; GcTaskRunnable runs it later through runGcTask.
 */
public class GcTask {
    /** Collects garbage the thorough way (MemoryUtils.forceGc) and logs which task asked. */
    static void runGcTask(GcTask task) {
        Log.d("GcTask", "runGcTask " + task);
        MemoryUtils.forceGc();
    }
}
