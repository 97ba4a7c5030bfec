/*
 * Forwards list-diff callbacks to a RecyclerView adapter. When the subclass enables animation and
 * the attached RecyclerView has an item animator, it sends per-item notifications. Otherwise it
 * falls back to a full data-set refresh posted to the RecyclerView. onAttachedToRecyclerView sets
 * the view reference and onDetachedFromRecyclerView clears it; while detached, the fallback does
 * nothing. beforeNotifyData and afterNotifyData are hooks around the notifications.
 */
package com.miui.home.launcher.allapps;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AdapterListUpdateCallback implements ListUpdateCallback {
    private final RecyclerView.Adapter mAdapter;
    /**
     * A single reused instance lets removeCallbacks cancel a refresh that is still pending, so
     * several fallback callbacks in one diff pass produce one notifyDataSetChanged.
     */
    private Runnable mNotifyDataSetChangeRunnable = new Runnable() {
        public void run() {
            AdapterListUpdateCallback.this.beforeNotifyData();
            AdapterListUpdateCallback.this.mAdapter.notifyDataSetChanged();
            AdapterListUpdateCallback.this.afterNotifyData();
        }
    };
    private RecyclerView mRecyclerView;

    protected void afterNotifyData() {
    }

    protected void beforeNotifyData() {
    }

    protected abstract boolean isAnimEnable();

    public AdapterListUpdateCallback(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public void onDetachedFromRecyclerView() {
        this.mRecyclerView = null;
    }

    /**
     * Per-item notifications need an attached view with an item animator; without an animator,
     * item-range updates would not animate, so the cheaper full refresh is used.
     */
    private boolean isRecyclerViewSupport() {
        RecyclerView recyclerView = this.mRecyclerView;
        return recyclerView != null && recyclerView.getItemAnimator() != null;
    }

    /**
     * Removing before posting keeps at most one refresh queued. The refresh runs later from the
     * view's message queue rather than inside the diff dispatch.
     */
    private void notifyDataSetChanged() {
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView != null) {
            recyclerView.removeCallbacks(this.mNotifyDataSetChangeRunnable);
            this.mRecyclerView.post(this.mNotifyDataSetChangeRunnable);
        }
    }

    /**
     * For example, onInserted(3, 2) with animation on calls notifyItemRangeInserted(3, 2) and then
     * afterNotifyData; beforeNotifyData runs only on the posted full-refresh path.
     */
    public void onInserted(int i, int i2) {
        if (!isAnimEnable() || !isRecyclerViewSupport()) {
            notifyDataSetChanged();
            return;
        }
        this.mAdapter.notifyItemRangeInserted(i, i2);
        afterNotifyData();
    }

    public void onRemoved(int i, int i2) {
        if (!isAnimEnable() || !isRecyclerViewSupport()) {
            notifyDataSetChanged();
            return;
        }
        this.mAdapter.notifyItemRangeRemoved(i, i2);
        afterNotifyData();
    }

    public void onMoved(int i, int i2) {
        if (!isAnimEnable() || !isRecyclerViewSupport()) {
            notifyDataSetChanged();
            return;
        }
        this.mAdapter.notifyItemMoved(i, i2);
        afterNotifyData();
    }

    public void onChanged(int i, int i2, Object obj) {
        if (!isAnimEnable() || !isRecyclerViewSupport()) {
            notifyDataSetChanged();
            return;
        }
        this.mAdapter.notifyItemRangeChanged(i, i2, obj);
        afterNotifyData();
    }
}
