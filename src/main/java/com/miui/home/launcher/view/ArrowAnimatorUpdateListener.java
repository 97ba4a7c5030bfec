package com.miui.home.launcher.view;

import android.animation.ValueAnimator;

class ArrowAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeFeedArrowView arrowView;

    ArrowAnimatorUpdateListener(HomeFeedArrowView homeFeedArrowView) {
        this.arrowView = homeFeedArrowView;
    }

    /**
     * Each frame pushes the animated float into the view through _access$302 and then requests a
     * redraw.
     */
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        HomeFeedArrowView._access$302(this.arrowView, ((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.arrowView.invalidate();
    }
}
