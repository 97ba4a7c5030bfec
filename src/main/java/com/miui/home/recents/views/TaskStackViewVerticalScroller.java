package com.miui.home.recents.views;

import android.content.Context;

/**
 * Scrolls the vertical layout's cards up and down: a card's height of finger move is one card.
 */
public class TaskStackViewVerticalScroller extends TaskStackViewScroller {
    public TaskStackViewVerticalScroller(Context context, TaskStackViewScrollerCallback callback, TaskStackLayoutAlgorithm layoutAlgorithm) {
        super(context, callback, layoutAlgorithm);
    }

    @Override
    protected float getMove(float dx, float dy) {
        return -dy;
    }

    @Override
    protected int getCardSize() {
        return mLayoutAlgorithm.getTaskViewBounds().height();
    }
}
