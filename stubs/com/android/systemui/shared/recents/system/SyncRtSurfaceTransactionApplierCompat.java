package com.android.systemui.shared.recents.system;

import android.view.View;

/**
 * Stand-in for system UI's shared SyncRtSurfaceTransactionApplierCompat, which applies surface
 * changes in step with a view's frames. Here it waits the given number of the view's frames
 * (Android's animation frames) and then runs the work.
 */
public class SyncRtSurfaceTransactionApplierCompat {
    private final View mTargetView;

    public SyncRtSurfaceTransactionApplierCompat(View targetView) {
        mTargetView = targetView;
    }

    /** Runs work after frames frames of the view have been drawn (at once when there is no view). */
    public void scheduleApply(Runnable work, int frames) {
        if (mTargetView == null || frames <= 0) {
            work.run();
            return;
        }
        mTargetView.postOnAnimation(() -> scheduleApply(work, frames - 1));
        mTargetView.invalidate();
    }
}
