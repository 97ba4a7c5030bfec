/*
 * Update listener that animates the running split card back to full opacity and scale. Each frame,
 * it moves alpha and scale from their captured start values toward 1 and passes both to
 * NavStubView.
 */
package com.miui.home.recents;

import android.animation.ValueAnimator;

class NavStubView$RunningCardRestoreUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    NavStubView$RunningCardRestoreUpdateListener(NavStubView navStubView, float f, float f2) {
        this.navStubView = navStubView;
        this.startAlpha = f;
        this.startScale = f2;
    }

    final /* synthetic */ NavStubView navStubView;
    final /* synthetic */ float startAlpha;
    final  /* synthetic */ float startScale;
    public void onAnimationUpdate(ValueAnimator animation) {
        // Uses the animated fraction rather than the animated value, so the interpolation is
        // always 0 to 1 whatever the animator's own values are.
        float progress = animation.getAnimatedFraction();
        NavStubView navStubView = this.navStubView;
        // Linear blend toward 1: with startAlpha 0.4 and startScale 0.8 at progress 0.5, alpha is
        // 0.4 + 0.6 × 0.5 = 0.7 and scale is 0.8 + 0.2 × 0.5 = 0.9; at progress 1 both reach 1.
        navStubView.actionMoveSplitHalfAppTaskToHalfView(this.startAlpha + ((1.0f - this.startAlpha) * progress), this.startScale + ((1.0f - this.startScale) * progress));
    }
}
