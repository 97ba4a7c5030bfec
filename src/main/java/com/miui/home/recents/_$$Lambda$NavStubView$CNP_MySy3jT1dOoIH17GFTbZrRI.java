package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator;

/**
 * Update listener called on each animator frame. The three floats stay fixed from creation, while
 * the animator supplies the current value.
 */
public final class _$$Lambda$NavStubView$CNP_MySy3jT1dOoIH17GFTbZrRI implements ValueAnimator.AnimatorUpdateListener {
    private final NavStubView f$0;
    private final float f$1;
    private final float f$2;
    private final float f$3;

    public _$$Lambda$NavStubView$CNP_MySy3jT1dOoIH17GFTbZrRI(NavStubView navStubView, float f, float f2, float f3) {
        this.f$0 = navStubView;
        this.f$1 = f;
        this.f$2 = f2;
        this.f$3 = f3;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.f$0.onHomeFadeOutUpdate(this.f$1, this.f$2, this.f$3, valueAnimator);
    }
}
