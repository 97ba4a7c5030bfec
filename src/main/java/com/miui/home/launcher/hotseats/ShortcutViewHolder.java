package com.miui.home.launcher.hotseats;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list dock cell that holds an item (app, folder, progress, pair, search entry) or the drop
 * outline. Given a long-click listener, a long press anywhere on the cell acts as one on its item.
 */
public class ShortcutViewHolder extends ViewHolder {
    ShortcutViewHolder(ViewGroup container, View content, View.OnLongClickListener cellLongClickListener) {
        super(container, content);
        if (cellLongClickListener != null) {
            container.setOnLongClickListener(v -> cellLongClickListener.onLongClick(content));
        }
    }
}
