package com.xiaomi.dist.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the handoff library's work on one background thread of its own (made when first needed,
 * at background priority): a task with a timeout is interrupted once it has run that long.
 */
public final class ExecutorHelper {
    private static final String TAG = "ExecutorHelper";
    private static final Schedulers$ISchedulerProvider<ScheduledExecutorService> WORKER =
            new SingleInstanceProvider<>(() -> Executors.newSingleThreadScheduledExecutor(
                    runnable -> {
                        Thread thread = new InnerThread(runnable, android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        thread.setName("dist-executor");
                        thread.setDaemon(true);
                        return thread;
                    }));

    private static final Schedulers$ISchedulerProvider<ScheduledExecutorService> WATCHDOG =
            new SingleInstanceProvider<>(() -> Executors.newSingleThreadScheduledExecutor(
                    runnable -> {
                        Thread thread = new Thread(runnable, "dist-executor-watchdog");
                        thread.setDaemon(true);
                        return thread;
                    }));

    private ExecutorHelper() {
    }

    /** A unit of work, with the timeout of {@link ExecutorHelper$Timeout}. */
    @FunctionalInterface
    public interface Task extends com.xiaomi.dist.utils.Task {
    }

    /** Runs the task on the worker; it is cancelled (interrupted) once past its timeout. */
    public static Future<?> post(Task task) {
        return postTimeoutRunnable(new ExecutorHelper$TimeoutTaskAdapter(task));
    }

    private static Future<?> postTimeoutRunnable(ExecutorHelper$TimeoutRunnable runnable) {
        ScheduledExecutorService worker = WORKER.provide();
        Future<?> future = worker.submit(runnable);
        long timeout = runnable.getTimeout();
        if (timeout > 0) {
            WATCHDOG.provide().schedule(() -> {
                if (!future.isDone()) {
                    Log.w(TAG, "task timed out after %d ms", timeout);
                    future.cancel(true);
                }
            }, timeout, TimeUnit.MILLISECONDS);
        }
        return future;
    }
}
