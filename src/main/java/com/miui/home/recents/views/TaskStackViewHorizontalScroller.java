package com.miui.home.recents.views;

import android.content.Context;

/**
 * Scrolls the horizontal layout's cards left and right: a card's width of finger move is one card.
 */
public class TaskStackViewHorizontalScroller extends TaskStackViewScroller {
    public TaskStackViewHorizontalScroller(Context context, TaskStackViewScrollerCallback callback, TaskStackLayoutAlgorithm layoutAlgorithm) {
        super(context, callback, layoutAlgorithm);
    }

    @Override
    protected float getMove(float dx, float dy) {
        return -dx;
    }

    @Override
    protected int getCardSize() {
        return mLayoutAlgorithm.getTaskViewBounds().width();
    }
}
