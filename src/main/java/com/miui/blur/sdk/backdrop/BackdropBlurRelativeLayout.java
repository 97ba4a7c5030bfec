package com.miui.blur.sdk.backdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose background can be a blur of what lies behind it. The blur shows while the
 * layout is attached, visible, enabled (setBlurEnabled) and the device supports backdrop blur;
 * subclasses pick the day and night looks (getBlurStyleDayMode / getBlurStyleNightMode).
 */
public class BackdropBlurRelativeLayout extends RelativeLayout {
    private final BackdropBlurViewBinder mBinder = new BackdropBlurViewBinder(this, new BlurDrawInfo(this));

    public BackdropBlurRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurStyle getBlurStyleDayMode() {
        return BlurStyle.THIN_LIGHT;
    }

    public BlurStyle getBlurStyleNightMode() {
        return BlurStyle.THIN_DARK;
    }

    public void setBlurEnabled(boolean enabled) {
        mBinder.setBlurEnabled(enabled);
        invalidate();
    }

    public boolean isBackdropBlurSupported() {
        return mBinder.isBackdropBlurSupported();
    }

    public boolean isBlurEnabledAndSupported() {
        return mBinder.isBlurEnabledAndSupported();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mBinder.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBinder.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        mBinder.onVisibilityAggregated(isVisible);
    }

    /** The blur is drawn under the children, over the background. */
    @Override
    protected void onDraw(Canvas canvas) {
        mBinder.onDraw(canvas);
        super.onDraw(canvas);
    }
}
