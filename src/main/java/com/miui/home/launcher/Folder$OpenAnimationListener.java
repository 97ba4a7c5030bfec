package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hears the open animation of a Folder: while it runs the folder counts as animating, and on the
 * UI thread's next turn after it starts, the folder icon's preview fades.
 */
class Folder$OpenAnimationListener extends AnimatorListenerAdapter {
    final Folder this$0;

    Folder$OpenAnimationListener(Folder this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this$0.setAnimating(true);
        this$0.post(new FolderAnimationStartRunnable(this));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this$0.setAnimating(false);
    }

    void notifyOpenAnimationStarted() {
        this$0.onOpenAnimationStarted();
    }
}
