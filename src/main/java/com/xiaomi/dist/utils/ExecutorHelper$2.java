package com.xiaomi.dist.utils;

/**
 * Adapts a Task to ExecutorHelper$TimeoutRunnable. The timeout is read from the task on every
 * call, not copied.
 */
class ExecutorHelper$2 implements ExecutorHelper$TimeoutRunnable {
    final ExecutorHelper.Task val$task;

    ExecutorHelper$2(ExecutorHelper.Task task) {
        this.val$task = task;
    }

    @Override
    public long getTimeout() {
        return this.val$task.getTimeout();
    }

    @Override
    public void run() {
        this.val$task.run();
    }
}
