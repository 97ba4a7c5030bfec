package com.miui.home.launcher.common;

import android.os.Handler;
import android.os.Looper;

/**
 * A task posted to a worker thread (usually BackgroundThread): doInBackground runs where the task
 * runs, and its result is handed to onPostExecute on the main thread.
 */
public abstract class AsyncTaskRunnable<Result> implements Runnable {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground();

    protected abstract void onPostExecute(Result result);

    @Override
    public void run() {
        sMainHandler.post(new AsyncTaskRunnableCallback(this, doInBackground()));
    }

    @SuppressWarnings("unchecked")
    public void runTask(Object result) {
        onPostExecute((Result) result);
    }
}
