package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class GestureBackArrowView$ReadyProgressUpdateListener implements AnimatorUpdateListener {
    final /* synthetic */ GestureBackArrowView this$0;

    GestureBackArrowView$ReadyProgressUpdateListener(GestureBackArrowView this$0) {
        this.this$0 = this$0;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // Every frame in READY_STATE_NONE cancels readyAnimatorOf, yet the frame value is still stored
        // below.
        if (GestureBackArrowView.readyStateOf(this.this$0) == ReadyState.READY_STATE_NONE) {
            GestureBackArrowView.readyAnimatorOf(this.this$0).cancel();
        }
        GestureBackArrowView.setReadyProgressOf(this.this$0, ((Float) animation.getAnimatedValue()).floatValue());
    }
}
