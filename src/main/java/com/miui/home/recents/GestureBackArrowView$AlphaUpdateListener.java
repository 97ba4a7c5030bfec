/*
 * Each frame of the arrow's fade copies the animated alpha (0..255) into the arrow's paint,
 * redraws the view and records the alpha, so the next showArrow call starts its fade from where
 * this one stopped.
 */
package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class GestureBackArrowView$AlphaUpdateListener implements AnimatorUpdateListener {
    final /* synthetic */ GestureBackArrowView arrowView;
    final /* synthetic */ boolean show;

    GestureBackArrowView$AlphaUpdateListener(GestureBackArrowView arrowView, boolean show) {
        this.arrowView = arrowView;
        this.show = show;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator comes from ValueAnimator.ofInt, so each value is an Integer.
        int alpha = ((Integer) animation.getAnimatedValue()).intValue();
        GestureBackArrowView.paintOf(this.arrowView).setAlpha(alpha);
        this.arrowView.invalidate();
        // setArrowShownOf gets false only when a hide animation reaches alpha 0; a show animation
        // passing 0 skips it.
        if (alpha == 0 && !this.show) {
            GestureBackArrowView.setArrowShownOf(this.arrowView, false);
        }
        GestureBackArrowView.setArrowAlphaOf(this.arrowView, alpha);
    }
}
