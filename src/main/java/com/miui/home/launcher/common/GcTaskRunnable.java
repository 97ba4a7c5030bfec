/*
 * Runnable that runs a GcTask later by passing it to the static GcTask.runGcTask.
 */
package com.miui.home.launcher.common;

public final class GcTaskRunnable implements Runnable {
    private final GcTask task;

    public GcTaskRunnable(GcTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        GcTask.runGcTask(task);
    }
}
