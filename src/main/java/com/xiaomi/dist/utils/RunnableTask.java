/*
 * Adapts a plain Runnable to ExecutorHelper.Task; run simply forwards to the wrapped runnable.
 */
package com.xiaomi.dist.utils;

public final class RunnableTask implements ExecutorHelper.Task {
    private final Runnable runnable;

    public RunnableTask(Runnable object) {
        this.runnable = object;
    }

    @Override // com.xiaomi.dist.utils.ExecutorHelper$Task
    public final void run() {
        runnable.run();
    }
}
