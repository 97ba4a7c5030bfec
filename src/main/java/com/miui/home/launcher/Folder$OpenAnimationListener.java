package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hears the open animation of a Folder: while it runs the folder counts as animating, and on the
 * UI thread's next turn after it starts, the folder icon's preview fades.
 */
class Folder$OpenAnimationListener extends AnimatorListenerAdapter {
    final Folder folder;

    Folder$OpenAnimationListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folder.setAnimating(true);
        folder.post(new FolderAnimationStartRunnable(this));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folder.setAnimating(false);
    }

    void notifyOpenAnimationStarted() {
        folder.onOpenAnimationStarted();
    }
}
