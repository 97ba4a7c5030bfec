package com.miui.home.recents.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * The app chosen first for a split screen, floating small at one side of recents while the user
 * picks the second one; its thumbnail (FloatingTaskThumbnailView) is drawn in its rounded shape.
 * Where it floats is one for the process: the side opposite the place the second app is to take,
 * a third of the screen's size, upright in the middle of the screen's height.
 */
public class FloatingTaskView extends FrameLayout {
    /** The floating view's corner radius, in pixels, as the window animations into it end. */
    private static final float CORNER_RADIUS = 22f;
    private static final float SCALE = 1f / 3f;
    private static final float MARGIN_DP = 16f;

    private static boolean sIsOnRight;
    private static RectF sFloatingTaskViewRectF;

    public FloatingTaskView(Context context) {
        this(context, null);
    }

    public FloatingTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Draws the view's rounded shape with paint (its thumbnail's shader). */
    public void drawRoundedRect(Canvas canvas, Paint paint) {
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), CORNER_RADIUS, CORNER_RADIUS, paint);
    }

    public static synchronized boolean isFloatingTaskViewOnRight() {
        return sIsOnRight;
    }

    /** Where the view floats, on the screen (at the left until a split selection places it). */
    public static synchronized RectF getFloatingTaskViewRectF() {
        if (sFloatingTaskViewRectF == null) {
            sFloatingTaskViewRectF = computeRectF(sIsOnRight);
        }
        return new RectF(sFloatingTaskViewRectF);
    }

    /**
     * A split selection starts: the second app is to take secondStagePosition (0 left or top,
     * 1 right or bottom), so the first floats on the other side; -1 leaves the side as it was.
     * Gives the new place.
     */
    public static synchronized RectF updateFloatingTaskViewRectF(int secondStagePosition) {
        if (secondStagePosition == 0) {
            sIsOnRight = true;
        } else if (secondStagePosition == 1) {
            sIsOnRight = false;
        }
        sFloatingTaskViewRectF = computeRectF(sIsOnRight);
        return new RectF(sFloatingTaskViewRectF);
    }

    private static RectF computeRectF(boolean onRight) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP, metrics);
        float width = metrics.widthPixels * SCALE;
        float height = metrics.heightPixels * SCALE;
        float left = onRight ? metrics.widthPixels - margin - width : margin;
        float top = (metrics.heightPixels - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }
}
