package com.miui.home.launcher.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Shared interpolators of the launcher's state transitions.
 */
public class Interpolators {
    /** Cubic ease-out, for the move back to the workspace. */
    public static final Interpolator SCROLL_CUBIC = t -> {
        float f = t - 1.0f;
        return (f * f * f) + 1.0f;
    };

    /** Leaving the feed: the workspace, its indicator and the hotseat fade in fast, then settle. */
    public static final Interpolator FEED_WORKSPACE_ALPHA_IN = new DecelerateInterpolator();
    public static final Interpolator FEED_INDICATOR_ALPHA_IN = new DecelerateInterpolator();
    public static final Interpolator FEED_HOTSEAT_ALPHA_IN = new DecelerateInterpolator();

    /** Entering the feed: they fade out slowly at first, then fast. */
    public static final Interpolator FEED_WORKSPACE_ALPHA_OUT = new AccelerateInterpolator();
    public static final Interpolator FEED_INDICATOR_ALPHA_OUT = new AccelerateInterpolator();
    public static final Interpolator FEED_HOTSEAT_ALPHA_OUT = new AccelerateInterpolator();

    /** Ease-out that runs a little past the end and comes back ("back" ease, tension 1.70158). */
    /** Starts and ends slowly (the recents cards leaving together). */
    public static final Interpolator EASE_IN_OUT = new android.view.animation.AccelerateDecelerateInterpolator();
    public static final Interpolator BACK_EASE_OUT = new OvershootInterpolator(1.70158f);
    public static final Interpolator LINEAR = new android.view.animation.LinearInterpolator();
}
