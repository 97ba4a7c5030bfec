package com.miui.launcher.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.util.SparseIntArray;

/**
 * Turbo scheduling for chosen threads. The stock platform has no turbo scheduler, so the threads
 * run at urgent display priority for the given time and then get their own priority back.
 */
public class BoostHelper {
    private static final String TAG = "BoostHelper";
    private static final BoostHelper sInstance = new BoostHelper();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // The threads boosted now, each with the priority it had before.
    private final SparseIntArray mSavedPriorities = new SparseIntArray();
    private final Runnable mRestore = this::restorePriorities;

    public static BoostHelper getInstance() {
        return sInstance;
    }

    /**
     * Boosts the threads for timeMs milliseconds. A request while a boost runs adds its threads
     * and restarts the time. A thread that is gone or not ours is skipped.
     */
    public synchronized void setTurboSchedActionWithPriority(int[] threadIds, int timeMs) {
        for (int threadId : threadIds) {
            try {
                if (mSavedPriorities.indexOfKey(threadId) < 0) {
                    mSavedPriorities.put(threadId, Process.getThreadPriority(threadId));
                }
                Process.setThreadPriority(threadId, Process.THREAD_PRIORITY_URGENT_DISPLAY);
            } catch (IllegalArgumentException | SecurityException e) {
                Log.w(TAG, "setTurboSchedActionWithPriority " + threadId, e);
            }
        }
        mHandler.removeCallbacks(mRestore);
        mHandler.postDelayed(mRestore, timeMs);
    }

    private synchronized void restorePriorities() {
        for (int i = 0; i < mSavedPriorities.size(); i++) {
            try {
                Process.setThreadPriority(mSavedPriorities.keyAt(i), mSavedPriorities.valueAt(i));
            } catch (IllegalArgumentException | SecurityException e) {
                Log.w(TAG, "restorePriorities " + mSavedPriorities.keyAt(i), e);
            }
        }
        mSavedPriorities.clear();
    }
}
