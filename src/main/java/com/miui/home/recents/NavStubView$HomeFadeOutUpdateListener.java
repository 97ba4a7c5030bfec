/*
 * Value-animator update listener for the home fade-out. It captures a start alpha and a scale
 * range and forwards them with the animator on each frame to onHomeFadeOutUpdate.
 */
package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator;

public final class NavStubView$HomeFadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final NavStubView navStubView;
    private final float startAlpha;
    private final float startScale;
    private final float endScale;

    public NavStubView$HomeFadeOutUpdateListener(NavStubView navStubView, float startAlpha, float startScale, float endScale) {
        this.navStubView = navStubView;
        this.startAlpha = startAlpha;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    /**
     * The listener computes no values itself; progress is read from the ValueAnimator inside
     * NavStubView.onHomeFadeOutUpdate.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.navStubView.onHomeFadeOutUpdate(this.startAlpha, this.startScale, this.endScale, valueAnimator);
    }
}
