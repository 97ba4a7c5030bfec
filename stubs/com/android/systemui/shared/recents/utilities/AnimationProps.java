package com.android.systemui.shared.recents.utilities;

import android.view.animation.Interpolator;

/**
 * Stand-in for system UI's recents animation properties
 * (com.android.systemui.shared.recents.utilities.AnimationProps): one start delay, duration and
 * interpolator for all the properties of an animation (ALL).
 */
public class AnimationProps {
    /** Every property of the animation. */
    public static final int ALL = 0;
    private final int mStartDelay;
    private final int mDuration;
    private final Interpolator mInterpolator;

    public AnimationProps(int startDelay, int duration, Interpolator interpolator) {
        mStartDelay = startDelay;
        mDuration = duration;
        mInterpolator = interpolator;
    }

    public long getStartDelay(int property) {
        return mStartDelay;
    }

    public long getDuration(int property) {
        return mDuration;
    }

    public Interpolator getInterpolator(int property) {
        return mInterpolator;
    }
}
