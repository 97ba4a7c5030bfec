package com.miui.home.launcher.uninstall;

import java.util.Collection;

import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;

/**
 * Hears one spark's transition: its start tells the burst it began (posted, so the felt effect
 * plays off the animation's callback), each frame redraws the sparks, its end counts it done.
 */
class BoomByFolmeAnimator$BaseBoomTransitionListener extends TransitionListener {
    private final BoomByFolmeAnimator mAnimator;

    BoomByFolmeAnimator$BaseBoomTransitionListener(BoomByFolmeAnimator animator) {
        mAnimator = animator;
    }

    @Override
    public void onBegin(Object toTag) {
        mAnimator.mHost.post(new BaseBoomTransitionBeginRunnable(mAnimator));
    }

    static void lambda$onBegin$0(BoomByFolmeAnimator animator) {
        animator.onBoomBegin();
    }

    @Override
    public void onUpdate(Object toTag, Collection<UpdateInfo> updateList) {
        mAnimator.invalidateSelf();
    }

    @Override
    public void onComplete(Object toTag) {
        mAnimator.onSparkEnd();
    }
}
