package io.branch.search;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the SDK's work on the main thread, where lifecycle observers are added and removed.
 */
public class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the work now when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            MAIN.post(work);
        }
    }
}
