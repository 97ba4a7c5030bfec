package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher's top view, over the home screen: while an item is dragged it takes every touch
 * and hands it to the drag controller, and the dragged item's picture moves over it.
 */
public class DragLayer extends FrameLayout {
    private DragController mDragController;
    /** Where the last touch went down, for a drag that a long press starts. */
    private int mLastDownX;
    private int mLastDownY;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController dragController) {
        mDragController = dragController;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastDownX = (int) ev.getX();
            mLastDownY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getLastDownX() {
        return mLastDownX;
    }

    public int getLastDownY() {
        return mLastDownY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragController != null && mDragController.isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragController != null && mDragController.isDragging()) {
            return mDragController.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /** The descendant's bounds in this layer's coordinates, its translation and scrolling taken in. */
    public void getDescendantRectRelativeToSelf(View descendant, Rect r) {
        r.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRectToMyCoords(descendant, r);
    }
}
