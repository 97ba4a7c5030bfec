/*
 * Hands a finished remote transition's windows back to the window manager by calling
 * result.finish().
 */
package com.miui.home.recents;

public final class QuickstepAppTransitionManagerImpl$FinishResultRunnable implements Runnable {
    private final LauncherAnimationRunner$AnimationResult result;

    public QuickstepAppTransitionManagerImpl$FinishResultRunnable(LauncherAnimationRunner$AnimationResult result) {
        this.result = result;
    }

    @Override
    public final void run() {
        // Queued by finishResultOnMainThread on the main thread executor.
        QuickstepAppTransitionManagerImpl.finishAnimationResult(this.result);
    }
}
