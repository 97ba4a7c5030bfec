package com.miui.home.launcher.anim;

import android.animation.AnimatorSet;

import com.miui.home.launcher.util.LauncherStateSwitch;

/**
 * Holds a state transition's animator set that the user drives (its duration and the state switch
 * it plays) instead of letting it run by itself.
 */
public class AnimatorPlaybackController {
    private final AnimatorSet mAnim;
    private final long mDuration;
    private final LauncherStateSwitch mStateSwitch;

    public AnimatorPlaybackController(AnimatorSet anim, long duration, LauncherStateSwitch stateSwitch) {
        mAnim = anim;
        mDuration = duration;
        mStateSwitch = stateSwitch;
        mAnim.setDuration(duration);
    }

    public AnimatorSet getTarget() {
        return mAnim;
    }

    /**
     * While the user drives the set it is not running and may be cancelled; once it runs on by
     * itself to its end, it can no longer be.
     */
    public boolean canCancel() {
        return !mAnim.isRunning();
    }

    /** How far the set has played, 0 to 1 (1 once it ran to its end). */
    private float mProgress;

    public float getInterpolatedProgress() {
        if (mAnim.isRunning() && mDuration > 0) {
            return Math.min(1.0f, Math.max(0.0f, mAnim.getCurrentPlayTime() / (float) mDuration));
        }
        return mProgress;
    }

    /** Runs endAction when the set ends (run to its end, or cancelled where it stood). */
    public void setEndAction(Runnable endAction) {
        mAnim.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                mProgress = getInterpolatedProgress();
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!mCancelled) {
                    mProgress = 1.0f;
                }
                endAction.run();
            }
        });
    }
}
