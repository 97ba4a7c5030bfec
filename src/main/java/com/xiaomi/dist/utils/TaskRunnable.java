/*
 * Adapts an ExecutorHelper.Task to Runnable so plain executors can run it; run forwards to the
 * task.
 */
package com.xiaomi.dist.utils;

public final class TaskRunnable implements Runnable {
    private final ExecutorHelper.Task task;

    public TaskRunnable(ExecutorHelper.Task task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        task.run();
    }
}
