/*
 * Adapts an ExecutorHelper.Task into the TimeoutRunnable that postTimeoutRunnable submits to the
 * worker.
 */
package com.xiaomi.dist.utils;

class ExecutorHelper$TimeoutTaskAdapter implements ExecutorHelper$TimeoutRunnable {
    final ExecutorHelper.Task task;

    ExecutorHelper$TimeoutTaskAdapter(ExecutorHelper.Task task) {
        this.task = task;
    }

    @Override
    public long getTimeout() {
        // The watchdog is scheduled only when this is above 0.
        return this.task.getTimeout();
    }

    @Override
    public void run() {
        this.task.run();
    }
}
