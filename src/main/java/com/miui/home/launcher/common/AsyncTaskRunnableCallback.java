/*
 * Runnable that binds one argument to an AsyncTaskRunnable, so that running it later calls runTask
 * with the object captured at construction.
 */
package com.miui.home.launcher.common;

public final class AsyncTaskRunnableCallback implements Runnable {
    private final AsyncTaskRunnable runnable;
    private final Object object;

    public AsyncTaskRunnableCallback(AsyncTaskRunnable runnable, Object obj) {
        this.runnable = runnable;
        this.object = obj;
    }

    @Override
    public final void run() {
        runnable.runTask(object);
    }
}
