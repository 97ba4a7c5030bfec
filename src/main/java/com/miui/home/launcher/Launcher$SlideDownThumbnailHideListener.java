/*
 * When the hide animation ends, resets the slide-down thumbnail, workspace and fade-in views to
 * alpha 1 and the thumbnail to no offset. It then hides the thumbnail and tells it it is no longer
 * shown.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class Launcher$SlideDownThumbnailHideListener extends AnimatorListenerAdapter {
    final Launcher outer;

    Launcher$SlideDownThumbnailHideListener(final Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Alpha and translation are reset before GONE, so the next show starts from a neutral
        // state.
        Launcher.slideDownThumbnailViewOf(this.outer).setAlpha(1.0f);
        Launcher.slideDownThumbnailViewOf(this.outer).setTranslationY(0.0f);
        Launcher.workspaceOf(this.outer).setAlpha(1.0f);
        Launcher.fadeInViewOf(this.outer).setAlpha(1.0f);
        Launcher.slideDownThumbnailViewOf(this.outer).setVisibility(View.GONE);
        Launcher.slideDownThumbnailViewOf(this.outer).onShow(false);
    }
}
