package com.miui.home.launcher.view;

import android.animation.ValueAnimator;

class ArrowAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeFeedArrowView arrowView;

    ArrowAnimatorUpdateListener(HomeFeedArrowView homeFeedArrowView) {
        this.arrowView = homeFeedArrowView;
    }

    /**
     * Each frame pushes the animated float into the view through setArrowBendOf and then requests a
     * redraw.
     */
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        HomeFeedArrowView.setArrowBendOf(this.arrowView, ((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.arrowView.invalidate();
    }
}
