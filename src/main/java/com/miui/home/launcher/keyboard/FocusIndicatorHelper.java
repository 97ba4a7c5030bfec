package com.miui.home.launcher.keyboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws the keyboard focus indicator of a container: a translucent highlight over the bounds of
 * the item that has focus. It hears the items' focus changes and redraws the container.
 */
public abstract class FocusIndicatorHelper implements View.OnFocusChangeListener {
    private static final int INDICATOR_COLOR = 0x33000000;

    private final View mContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mIndicatorRect = new Rect();
    private View mFocusedView;

    public FocusIndicatorHelper(View container) {
        mContainer = container;
        mPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * The bounds of the focused item in the container's drawing coordinates.
     */
    protected abstract void viewToRect(View view, Rect outRect);

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            mFocusedView = view;
        } else if (mFocusedView == view) {
            mFocusedView = null;
        }
        mContainer.invalidate();
    }

    public void draw(Canvas canvas) {
        if (mFocusedView != null && mFocusedView.isAttachedToWindow()) {
            viewToRect(mFocusedView, mIndicatorRect);
            canvas.drawRect(mIndicatorRect, mPaint);
        }
    }

    /**
     * For items that are direct children of the container: their own layout bounds.
     */
    public static class SimpleFocusIndicatorHelper extends FocusIndicatorHelper {
        public SimpleFocusIndicatorHelper(View container) {
            super(container);
        }

        @Override
        protected void viewToRect(View view, Rect outRect) {
            outRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
    }
}
