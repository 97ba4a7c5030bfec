package com.miui.home.launcher;

import android.view.animation.Animation;
import android.view.animation.Animation;

class Launcher$ThumbnailHideListener implements Animation.AnimationListener {
    final Launcher outer;

    Launcher$ThumbnailHideListener(final Launcher launcher) {
        this.outer = launcher;
    }

    public void onAnimationEnd(final Animation animation) {
        // When the animation ends, the adapter from thumbnailViewOf is reset; start and repeat need
        // no handling.
        Launcher.thumbnailViewOf(this.outer).resetAdapter();
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
    }
}
