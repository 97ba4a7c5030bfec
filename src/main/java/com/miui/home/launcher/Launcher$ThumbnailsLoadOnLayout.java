/*
 * Loads the editing entry's thumbnails once, on the view tree's next global layout, when the entry
 * has been laid out.
 */
package com.miui.home.launcher;

import android.view.ViewTreeObserver;

class Launcher$ThumbnailsLoadOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher outer;

    Launcher$ThumbnailsLoadOnLayout(final Launcher launcher) {
        this.outer = launcher;
    }

    public void onGlobalLayout() {
        Launcher.editingThumbnailViewOf(this.outer).loadThumbnails(false);
        // The listener removes itself, so later layouts (which fire often) don't load the
        // thumbnails again.
        Launcher.editingThumbnailViewOf(this.outer).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
