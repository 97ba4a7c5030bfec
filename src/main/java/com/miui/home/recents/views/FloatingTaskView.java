package com.miui.home.recents.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;

/**
 * The task that floats at one side of the screen while the user picks the second app of a split
 * (split select): its thumbnail (FloatingTaskThumbnailView) in a rounded card. While one is shown
 * the device is in split select (DeviceConfig); where it rests is kept for the process, so the
 * recents menus and gestures keep clear of it.
 */
public class FloatingTaskView extends FrameLayout {
    private static final RectF sFloatingTaskViewRectF = new RectF();
    private static boolean sIsOnRight;

    private final RectF mBounds = new RectF();
    private final float mCornerRadius;

    public FloatingTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCornerRadius = 16 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public static boolean isFloatingTaskViewOnRight() {
        return sIsOnRight;
    }

    /** Where the floating task rests (screen coordinates); empty before any split select. */
    public static RectF getFloatingTaskViewRectF() {
        return sFloatingTaskViewRectF;
    }

    /**
     * Where the floating task rests for a split whose second app takes secondStagePosition
     * (0 left, 1 right): the other side, a third of the screen wide and high, centred
     * vertically. -1 (not known) keeps the side it had.
     */
    public static RectF updateFloatingTaskViewRectF(int secondStagePosition) {
        if (secondStagePosition != -1) {
            sIsOnRight = secondStagePosition == 0;
        }
        DisplayMetrics dm = Application.getInstance().getResources().getDisplayMetrics();
        float width = dm.widthPixels / 3.0f;
        float height = dm.heightPixels / 3.0f;
        float left = sIsOnRight ? dm.widthPixels - width : 0.0f;
        float top = (dm.heightPixels - height) / 2.0f;
        sFloatingTaskViewRectF.set(left, top, left + width, top + height);
        return sFloatingTaskViewRectF;
    }

    /** Draws the card's rounded shape over this view's bounds with paint (e.g. a thumbnail shader). */
    public void drawRoundedRect(Canvas canvas, Paint paint) {
        mBounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mBounds, mCornerRadius, mCornerRadius, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceConfig.setInSplitSelectState(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        DeviceConfig.setInSplitSelectState(false);
        super.onDetachedFromWindow();
    }
}
