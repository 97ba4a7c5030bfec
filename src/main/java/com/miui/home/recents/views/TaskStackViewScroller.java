package com.miui.home.recents.views;

import android.content.Context;

/**
 * How far the recents cards are scrolled, in cards (0: the first card in its place). Each change
 * is told to the callback.
 */
public abstract class TaskStackViewScroller {
    /** Hears the scroll move. */
    public interface TaskStackViewScrollerCallback {
        void onStackScrollChanged(float prevScroll, float curScroll);
    }

    protected final Context mContext;
    protected final TaskStackViewScrollerCallback mCallback;
    protected final TaskStackLayoutAlgorithm mLayoutAlgorithm;
    private float mStackScroll;

    public TaskStackViewScroller(Context context, TaskStackViewScrollerCallback callback, TaskStackLayoutAlgorithm layoutAlgorithm) {
        mContext = context;
        mCallback = callback;
        mLayoutAlgorithm = layoutAlgorithm;
    }

    public float getStackScroll() {
        return mStackScroll;
    }

    public void setStackScroll(float stackScroll) {
        float prev = mStackScroll;
        mStackScroll = stackScroll;
        if (prev != stackScroll && mCallback != null) {
            mCallback.onStackScrollChanged(prev, stackScroll);
        }
    }

    /** Scrolls by a finger's move along the layout's direction (pixels). */
    public void scrollBy(float dx, float dy) {
        int cardSize = getCardSize();
        if (cardSize > 0) {
            setStackScroll(mStackScroll + getMove(dx, dy) / cardSize);
        }
    }

    /** The move that counts: vertical or horizontal. */
    protected abstract float getMove(float dx, float dy);

    /** One card's size along the layout's direction. */
    protected abstract int getCardSize();
}
