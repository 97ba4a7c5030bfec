package com.miui.home.recents.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The app's shared executors. MAIN_EXECUTOR runs work on the main thread.
 */
public class Executors {
    public static final MainThreadExecutor MAIN_EXECUTOR = new MainThreadExecutor();
    /** Runs the UI's helper work in order on its own thread, off the main thread. */
    public static final Executor UI_HELPER_EXECUTOR = java.util.concurrent.Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "UiThreadHelper");
        thread.setDaemon(true);
        return thread;
    });

    /** Posts work to the main looper; submit hands the result back as a Future. */
    public static class MainThreadExecutor implements Executor {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            mHandler.post(runnable);
        }

        public Handler getHandler() {
            return mHandler;
        }

        public <T> Future<T> submit(Callable<T> task) {
            FutureTask<T> future = new FutureTask<>(task);
            execute(future);
            return future;
        }
    }
}
