package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The end of a folder icon's preview fade (FolderIcon.animateShowPreview): on the UI thread's
 * next turn the icon leaves the layer it was drawn through and its preview settles where it was
 * going.
 */
class FolderIcon$PreviewFadeEndListener extends AnimatorListenerAdapter {
    final FolderIcon this$0;
    final boolean val$show;

    FolderIcon$PreviewFadeEndListener(FolderIcon this$0, boolean val$show) {
        this.this$0 = this$0;
        this.val$show = val$show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this$0.post(new FolderIconAnimationEndRunnable(this));
    }

    void settlePreview() {
        this$0.setLayerType(android.view.View.LAYER_TYPE_NONE, null);
        this$0.showPreview(val$show);
    }
}
