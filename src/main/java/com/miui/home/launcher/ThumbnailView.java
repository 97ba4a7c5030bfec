package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of thumbnails, as the edit mode shows its wallpapers, widgets and effects: one child per
 * item of its adapter, made by the adapter. A change of the adapter's data makes them again.
 */
public class ThumbnailView extends LinearLayout {
    private final ThumbnailViewAdapterObserver mAdapterObserver = new ThumbnailViewAdapterObserver(this);
    private ListAdapter mAdapter;

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
        reLoadThumbnails();
    }

    /** Makes a thumbnail for each item; unless reload is asked, thumbnails made before are kept. */
    public void loadThumbnails(boolean reload) {
        if (!reload && getChildCount() > 0) {
            return;
        }
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
    }

    void reLoadThumbnails() {
        loadThumbnails(true);
    }

    /** Drops the thumbnails made so far; the next load makes them again from the adapter. */
    public void resetAdapter() {
        removeAllViews();
    }

    /** The panel was shown or hidden: shown, it has its thumbnails; hidden, it keeps none. */
    public void onShow(boolean show) {
        if (show) {
            loadThumbnails(false);
        } else {
            resetAdapter();
        }
    }
}
