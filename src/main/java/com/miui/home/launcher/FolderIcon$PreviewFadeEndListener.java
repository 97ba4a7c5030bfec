package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The end of a folder icon's preview fade (FolderIcon.animateShowPreview): on the UI thread's
 * next turn the icon leaves the layer it was drawn through and its preview settles where it was
 * going.
 */
class FolderIcon$PreviewFadeEndListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    final boolean show;

    FolderIcon$PreviewFadeEndListener(FolderIcon folderIcon, boolean show) {
        this.folderIcon = folderIcon;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folderIcon.post(new FolderIconAnimationEndRunnable(this));
    }

    void settlePreview() {
        folderIcon.setLayerType(android.view.View.LAYER_TYPE_NONE, null);
        folderIcon.showPreview(show);
    }
}
