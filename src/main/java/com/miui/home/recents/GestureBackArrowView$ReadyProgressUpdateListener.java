/*
 * Each frame of the arrow's ready animation (0 to 1 over its duration) stores the progress in the
 * view, which redraws; onDraw scales the arrow by 1 + 0.25 × progress, so at 0.5 it draws 12.5%
 * larger.
 */
package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class GestureBackArrowView$ReadyProgressUpdateListener implements AnimatorUpdateListener {
    final /* synthetic */ GestureBackArrowView arrowView;

    GestureBackArrowView$ReadyProgressUpdateListener(GestureBackArrowView arrowView) {
        this.arrowView = arrowView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // Every frame in READY_STATE_NONE cancels readyAnimatorOf, yet the frame value is still stored
        // below.
        if (GestureBackArrowView.readyStateOf(this.arrowView) == ReadyState.READY_STATE_NONE) {
            GestureBackArrowView.readyAnimatorOf(this.arrowView).cancel();
        }
        GestureBackArrowView.setReadyProgressOf(this.arrowView, ((Float) animation.getAnimatedValue()).floatValue());
    }
}
