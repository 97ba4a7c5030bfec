package com.miui.home.launcher.common;

import android.view.View;

/**
 * Told when an item of a list is tapped: the item's view, the item it shows, and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
