package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Launcher$SlideDownThumbnailHideListener extends AnimatorListenerAdapter {
    final Launcher outer;

    Launcher$SlideDownThumbnailHideListener(final Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Restores the alpha and translation that the update listener changed, then hides the view
        // (8 is View.GONE) and reports it hidden.
        Launcher._access$2400(this.outer).setAlpha(1.0f);
        Launcher._access$2400(this.outer).setTranslationY(0.0f);
        Launcher._access$1800(this.outer).setAlpha(1.0f);
        Launcher._access$2500(this.outer).setAlpha(1.0f);
        Launcher._access$2400(this.outer).setVisibility(8);
        Launcher._access$2400(this.outer).onShow(false);
    }
}
