package com.miui.home.recents;

/**
 * The end of one remote app transition (LauncherAnimationRunner): finish hands the windows back to
 * the window manager by running its callback, once, however often it is called.
 */
public class LauncherAnimationRunner$AnimationResult {
    private final Runnable mFinishRunnable;
    private boolean mFinished;

    LauncherAnimationRunner$AnimationResult(Runnable finishRunnable) {
        mFinishRunnable = finishRunnable;
    }

    public synchronized void finish() {
        if (!mFinished) {
            mFinished = true;
            if (mFinishRunnable != null) {
                mFinishRunnable.run();
            }
        }
    }
}
