package com.miui.home.launcher.hotseats;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One cell of the list dock (HotSeatsListContentAdapter): the cell's container, and the item's
 * view (icon, outline or line) that it holds.
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {
    private final View mContent;

    ViewHolder(ViewGroup container, View content) {
        super(container);
        container.addView(content);
        mContent = content;
    }

    /** The item's view inside the cell. */
    public View getContent() {
        return mContent;
    }
}
