/*
 * RelativeLayout subclass that opens frame placement and touch hit-testing to subclasses through
 * hooks. setFrame passes the requested bounds through correctFrame and reports the corrected
 * bounds to onSetFrame. It then applies them through the parent class or, when overrideSetFrame is
 * true, calls doSetFrame with the original bounds. superSetFrame skips these hooks.
 */
package com.miui.launcher.views;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class LauncherRelativeLayout extends RelativeLayout {
    protected Context mContext;

    public LauncherRelativeLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public LauncherRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public LauncherRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Always reports false, so the view is treated as not inside a scrolling container.
     */
    public boolean isInScrollingContainer() {
        return false;
    }

    public boolean superSetFrame(int left, int top, int right, int bottom) {
        return super.setFrame(left, top, right, bottom);
    }

    public boolean doSetFrame(int left, int top, int right, int bottom) {
        return setFrame(left, top, right, bottom);
    }

    protected boolean overrideSetFrame() {
        return false;
    }

    protected boolean setFrame(int left, int top, int right, int bottom) {
        Rect topRight = correctFrame(left, top, right, bottom);
        onSetFrame(topRight.left, topRight.top, topRight.right, topRight.bottom);
        // A subclass that returns true from overrideSetFrame must also override doSetFrame,
        // because the default doSetFrame calls setFrame again.
        return overrideSetFrame() ? doSetFrame(left, top, right, bottom) : super.setFrame(topRight.left, topRight.top, topRight.right, topRight.bottom);
    }

    /**
     * Default makes no change; for example (0, 0, 100, 50) comes back as the same rectangle.
     */
    protected Rect correctFrame(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }

    protected void onSetFrame(int left, int top, int right, int bottom) {
    }

    protected boolean isTransformedTouchPointInView(float x, float y, View child, PointF outLocalPoint) {
        return needTransformedTouchPointInView(x, y, child, outLocalPoint);
    }

    /**
     * Lets subclasses that override isTransformedTouchPointInView still reach the parent's hit
     * test.
     */
    protected boolean needTransformedTouchPointInView(float x, float y, View child, PointF outLocalPoint) {
        return super.isTransformedTouchPointInView(x, y, child, outLocalPoint);
    }
}
