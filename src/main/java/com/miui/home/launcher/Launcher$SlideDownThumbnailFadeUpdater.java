package com.miui.home.launcher;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator;

class Launcher$SlideDownThumbnailFadeUpdater implements ValueAnimator.AnimatorUpdateListener {
    final Launcher outer;

    Launcher$SlideDownThumbnailFadeUpdater(final Launcher launcher) {
        this.outer = launcher;
    }

    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float n = (Float) valueAnimator.getAnimatedValue();
        Launcher._access$2400(this.outer).setAlpha(1.0f - n);
        // getHeight() / 2 is integer division: at height 401 and n = 0.5, the shift is 200 * 0.5 =
        // 100 px and alpha is 0.5.
        Launcher._access$2400(this.outer).setTranslationY(Launcher._access$2400(this.outer).getHeight() / 2 * n);
        Launcher._access$1800(this.outer).setAlpha(n);
        Launcher._access$2500(this.outer).setAlpha(n);
    }
}
