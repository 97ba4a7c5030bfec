package com.miui.home.library.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Runs work off the UI thread and hands results back to it, the way AsyncTask does, and holds the
 * app's one event bus. The parallel pool is AsyncTask's.
 */
public class AsyncTaskExecutorHelper {
    private static final Executor PARALLEL_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Runs the work on the parallel pool. */
    public static void execute(Runnable runnable) {
        PARALLEL_EXECUTOR.execute(runnable);
    }

    /** The parallel pool, for work that hands back a future of its own. */
    public static Executor getParallelExecutor() {
        return PARALLEL_EXECUTOR;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Applies background to params on the parallel pool, then gives the result to foreground on
     * the UI thread. A null foreground means only the background step runs.
     */
    public static <Params, Result> void execParallel(Function<Params, Result> background,
            Consumer<Result> foreground, Params params) {
        PARALLEL_EXECUTOR.execute(() -> {
            Result result = background.apply(params);
            if (foreground != null) {
                MAIN_HANDLER.post(() -> foreground.accept(result));
            }
        });
    }

    /**
     * Runs its tasks one after another, in the order given, on the parallel pool: a task starts
     * only when the one before it has ended.
     */
    public static class SerialExecutor implements Executor {
        private final java.util.ArrayDeque<Runnable> mTasks = new java.util.ArrayDeque<>();
        private Runnable mActive;

        @Override
        public synchronized void execute(Runnable r) {
            mTasks.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            if (mActive == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            mActive = mTasks.poll();
            if (mActive != null) {
                PARALLEL_EXECUTOR.execute(mActive);
            }
        }
    }

    /**
     * Like execParallel, but on the serial executor: the background steps run in the order given,
     * and so the foreground steps reach the UI thread in that order too.
     */
    public static <Params, Result> void execSerial(Function<Params, Result> background,
            Consumer<Result> foreground, Params params, SerialExecutor executor) {
        executor.execute(() -> {
            Result result = background.apply(params);
            if (foreground != null) {
                MAIN_HANDLER.post(() -> foreground.accept(result));
            }
        });
    }

    /**
     * Gives consumer a turn on the UI thread once every step queued on the executor before it has
     * run and handed its result to the UI thread.
     */
    public static void doUIConsumerSerialized(Consumer<Void> consumer, SerialExecutor executor) {
        executor.execute(() -> MAIN_HANDLER.post(() -> consumer.accept(null)));
    }

    public static void waitForUnlockAndRunOnNonUiThread(Runnable runnable,
            Consumer<InterruptedException> consumer, Context context) {
        waitForUserUnlockAndRunOnNonUiThread(runnable, consumer, Process.myUserHandle(), context);
    }

    /**
     * Runs on the UI thread once this process's user is unlocked; the wait itself happens on the
     * parallel pool, so the UI thread never blocks.
     */
    public static void waitForUnlockAndRunOnUiThread(Runnable runnable,
            Consumer<InterruptedException> consumer, Context context) {
        waitForUserUnlockAndRunOnNonUiThread(() -> MAIN_HANDLER.post(runnable), consumer,
                Process.myUserHandle(), context);
    }

    /**
     * Runs on the parallel pool once the user is unlocked, at once if it already is. If the wait
     * is interrupted the runnable never runs and consumer (when given) gets the exception.
     */
    public static void waitForUserUnlockAndRunOnNonUiThread(Runnable runnable,
            Consumer<InterruptedException> consumer, UserHandle user, Context context) {
        PARALLEL_EXECUTOR.execute(() -> {
            try {
                waitForUserUnlock(user, context);
            } catch (InterruptedException e) {
                if (consumer != null) {
                    consumer.accept(e);
                }
                return;
            }
            runnable.run();
        });
    }

    /**
     * Blocks the calling thread until the user's USER_UNLOCKED broadcast arrives.
     */
    private static void waitForUserUnlock(UserHandle user, Context context) throws InterruptedException {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager.isUserUnlocked(user)) {
            return;
        }
        CountDownLatch unlocked = new CountDownLatch(1);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unlocked.countDown();
            }
        };
        context.registerReceiverAsUser(receiver, user, new IntentFilter(Intent.ACTION_USER_UNLOCKED), null, null);
        try {
            // Checked again now the receiver is in place: an unlock that came just before the
            // registration sends no broadcast it would see.
            if (!userManager.isUserUnlocked(user)) {
                unlocked.await();
            }
        } finally {
            context.unregisterReceiver(receiver);
        }
    }
}
