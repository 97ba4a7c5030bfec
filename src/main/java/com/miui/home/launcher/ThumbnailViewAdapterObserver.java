/*
 * Reacts to data-set notifications by reloading the ThumbnailView's thumbnails and requesting a
 * layout; invalidation is handled the same way as a change.
 */
package com.miui.home.launcher;

import android.database.DataSetObserver;

class ThumbnailViewAdapterObserver extends DataSetObserver {
    final ThumbnailView thumbnailView;

    ThumbnailViewAdapterObserver(ThumbnailView thumbnailView) {
        this.thumbnailView = thumbnailView;
    }

    @Override
    public void onChanged() {
        this.thumbnailView.reLoadThumbnails();
        this.thumbnailView.requestLayout();
    }

    public void onInvalidated() {
        onChanged();
    }
}
