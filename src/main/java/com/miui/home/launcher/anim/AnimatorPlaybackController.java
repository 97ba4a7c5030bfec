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
}
