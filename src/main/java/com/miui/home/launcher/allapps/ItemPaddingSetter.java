package com.miui.home.launcher.allapps;

import android.graphics.Rect;

/**
 * Gives the extra offsets of the item at an adapter position, e.g. for a list's item decoration.
 */
public interface ItemPaddingSetter {
    void setItemPadding(int position, Rect outRect);
}
