package com.android.systemui.shared.recents.system;

import android.util.Log;

/**
 * Stand-in for system UI's shared RecentsAnimationControllerCompat: the host's handle on a running
 * recents animation (ActivityManagerWrapper.startRecentsActivity). finish ends it: toHome keeps
 * the recents (home) activity in front, else the app the animation started from comes back. Only
 * the first finish counts.
 */
public class RecentsAnimationControllerCompat {
    private static final String TAG = "RecentsAnimationController";
    private final int mRunningTaskId;
    private boolean mFinished;

    /** runningTaskId: the app the animation started from; -1 for none. */
    public RecentsAnimationControllerCompat(int runningTaskId) {
        mRunningTaskId = runningTaskId;
    }

    public synchronized void finish(boolean toHome, boolean sendUserLeaveHint) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        Log.d(TAG, "finish toHome=" + toHome + " sendUserLeaveHint=" + sendUserLeaveHint + " task=" + mRunningTaskId);
        if (!toHome && mRunningTaskId != -1) {
            ActivityManagerWrapper.getInstance().startActivityFromRecents(mRunningTaskId);
        }
    }

    /** The running app's soft keyboard would go away for the animation; no keyboard runs here. */
    public void hideCurrentInputMethod() {
        Log.d(TAG, "hideCurrentInputMethod task=" + mRunningTaskId);
    }
}
