package com.miui.home.recents;

/**
 * Only the AnimationResult is captured. The static handler holds no
 * QuickstepAppTransitionManagerImpl instance.
 */
public final class _$$Lambda$QuickstepAppTransitionManagerImpl$AlEeBxjHFsy1SRWRXeztzuuTMeo implements Runnable {
    private final LauncherAnimationRunner$AnimationResult f$0;

    public _$$Lambda$QuickstepAppTransitionManagerImpl$AlEeBxjHFsy1SRWRXeztzuuTMeo(LauncherAnimationRunner$AnimationResult animationResult) {
        this.f$0 = animationResult;
    }

    @Override
    public final void run() {
        QuickstepAppTransitionManagerImpl.finishAnimationResult(this.f$0);
    }
}
