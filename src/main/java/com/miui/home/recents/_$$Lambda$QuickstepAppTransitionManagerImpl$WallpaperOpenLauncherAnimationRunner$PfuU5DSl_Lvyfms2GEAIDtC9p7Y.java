package com.miui.home.recents;

/**
 * Runnable that carries the AnimationResult from onCreateAnimation to the runner's handler, so
 * that step can run after onCreateAnimation has returned.
 */
public final class _$$Lambda$QuickstepAppTransitionManagerImpl$WallpaperOpenLauncherAnimationRunner$PfuU5DSl_Lvyfms2GEAIDtC9p7Y implements Runnable {
    private final QuickstepAppTransitionManagerImpl.WallpaperOpenLauncherAnimationRunner f$0;
    private final LauncherAnimationRunner$AnimationResult f$1;

    public _$$Lambda$QuickstepAppTransitionManagerImpl$WallpaperOpenLauncherAnimationRunner$PfuU5DSl_Lvyfms2GEAIDtC9p7Y(QuickstepAppTransitionManagerImpl.WallpaperOpenLauncherAnimationRunner wallpaperOpenLauncherAnimationRunner, LauncherAnimationRunner$AnimationResult animationResult) {
        this.f$0 = wallpaperOpenLauncherAnimationRunner;
        this.f$1 = animationResult;
    }

    @Override
    public final void run() {
        this.f$0.finishResultOnMainThread(this.f$1);
    }
}
