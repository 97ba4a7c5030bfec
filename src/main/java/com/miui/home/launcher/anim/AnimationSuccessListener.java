/*
 * Tracks cancellation per run: a start clears the flag, a cancel sets it, and an end calls
 * onAnimationSuccess only when the flag is unset.
 */
package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that reports an animation which ended without being cancelled through
 * onAnimationSuccess.
 */
public abstract class AnimationSuccessListener extends AnimatorListenerAdapter {
    protected boolean mCancelled = false;

    /**
     * Subclasses overriding this must call super, or a cancel from an earlier run stays set and
     * hides this run's success.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        mCancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mCancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!mCancelled) {
            onAnimationSuccess(animation);
        }
    }

    public abstract void onAnimationSuccess(Animator animator);
}
