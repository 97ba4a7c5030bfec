package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class GestureBackArrowView$AlphaUpdateListener implements AnimatorUpdateListener {
    final /* synthetic */ GestureBackArrowView this$0;
    final /* synthetic */ boolean val$show;

    GestureBackArrowView$AlphaUpdateListener(GestureBackArrowView this$0, boolean show) {
        this.this$0 = this$0;
        this.val$show = show;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = ((Integer) animation.getAnimatedValue()).intValue();
        GestureBackArrowView.paintOf(this.this$0).setAlpha(alpha);
        this.this$0.invalidate();
        // setArrowShownOf gets false only when a hide animation reaches alpha 0; a show animation
        // passing 0 skips it.
        if (alpha == 0 && !this.val$show) {
            GestureBackArrowView.setArrowShownOf(this.this$0, false);
        }
        GestureBackArrowView.setArrowAlphaOf(this.this$0, alpha);
    }
}
