/*
 * Bridges the wallpaper-open animation's end to the transition's finish: onAnimationEnd queues it
 * on the main thread executor.
 */
package com.miui.home.recents;

public final class QuickstepAppTransitionManagerImpl$WallpaperOpenLauncherAnimationRunner$FinishRunnable implements Runnable {
    private final QuickstepAppTransitionManagerImpl.WallpaperOpenLauncherAnimationRunner runner;
    private final LauncherAnimationRunner$AnimationResult result;

    public QuickstepAppTransitionManagerImpl$WallpaperOpenLauncherAnimationRunner$FinishRunnable(QuickstepAppTransitionManagerImpl.WallpaperOpenLauncherAnimationRunner runner, LauncherAnimationRunner$AnimationResult result) {
        this.runner = runner;
        this.result = result;
    }

    @Override
    public final void run() {
        // Queues a second runnable, FinishResultRunnable, which calls result.finish() to hand the
        // windows back.
        this.runner.finishResultOnMainThread(this.result);
    }
}
