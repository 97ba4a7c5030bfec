package com.miui.home.recents;

/**
 * Only the AnimationResult is captured. The static handler holds no ThreeGestureSplitController
 * instance.
 */
public final class _$$Lambda$ThreeGestureSplitController$AlEeBxjHFsy1SRWRXeztzuuTMeo implements Runnable {
    private final LauncherAnimationRunner$AnimationResult f$0;

    public _$$Lambda$ThreeGestureSplitController$AlEeBxjHFsy1SRWRXeztzuuTMeo(LauncherAnimationRunner$AnimationResult animationResult) {
        this.f$0 = animationResult;
    }

    @Override
    public final void run() {
        ThreeGestureSplitController.finishAnimationResult(this.f$0);
    }
}
