/*
 * Wraps one animation result so that ThreeGestureSplitController.finishAnimationResult can be
 * queued and run on it later instead of at once.
 */
package com.miui.home.recents;

public final class ThreeGestureSplitController$FinishResultRunnable implements Runnable {
    private final LauncherAnimationRunner$AnimationResult result;

    public ThreeGestureSplitController$FinishResultRunnable(LauncherAnimationRunner$AnimationResult result) {
        this.result = result;
    }

    @Override
    public final void run() {
        ThreeGestureSplitController.finishAnimationResult(this.result);
    }
}
