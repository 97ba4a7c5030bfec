/*
 * Drives a cross-fade from the animated float n. The slide-down thumbnail view takes alpha 1 - n
 * and moves down by n times half its height. The workspace and the fade-in view take alpha n.
 */
package com.miui.home.launcher;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator;

class Launcher$SlideDownThumbnailFadeUpdater implements ValueAnimator.AnimatorUpdateListener {
    final Launcher outer;

    Launcher$SlideDownThumbnailFadeUpdater(final Launcher launcher) {
        this.outer = launcher;
    }

    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type makes this cast throw.
        final float n = (Float) valueAnimator.getAnimatedValue();
        Launcher.slideDownThumbnailViewOf(this.outer).setAlpha(1.0f - n);
        // getHeight() / 2 is integer division: at height 401 and n = 0.5, the shift is 200 * 0.5 =
        // 100 px and alpha is 0.5.
        Launcher.slideDownThumbnailViewOf(this.outer).setTranslationY(Launcher.slideDownThumbnailViewOf(this.outer).getHeight() / 2 * n);
        Launcher.workspaceOf(this.outer).setAlpha(n);
        Launcher.fadeInViewOf(this.outer).setAlpha(n);
    }
}
