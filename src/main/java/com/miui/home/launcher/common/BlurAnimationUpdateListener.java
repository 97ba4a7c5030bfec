/*
 * Animator update listener that, on each frame of a ValueAnimator, hands the fixed start and end
 * blur values, the target window and the animator itself to BlurUtils.onBlurAnimUpdate.
 */
package com.miui.home.launcher.common;

import android.animation.ValueAnimator;
import android.view.Window;

public final class BlurAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final float startValue;
    private final float endValue;
    private final Window window;

    public BlurAnimationUpdateListener(float startValue, float endValue, Window window) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.window = window;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        BlurUtils.onBlurAnimUpdate(startValue, endValue, window, animator);
    }
}
