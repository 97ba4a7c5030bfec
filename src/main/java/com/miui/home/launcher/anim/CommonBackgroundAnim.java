/*
 * Paints a rounded-rectangle background over a view's drawing rect and blends its color between a
 * start and an end color by a 0 to 1 fraction. The view, given to the constructor or to
 * setTargetView, must be non-null before drawing or updating. setBgdPaint swaps in a paint that
 * later color updates then write to.
 */
package com.miui.home.launcher.anim;

import android.animation.ArgbEvaluator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class CommonBackgroundAnim {
    // animate background color
    private ArgbEvaluator mArgbEvaluator;
    private Rect mRectTemp;
    private RectF mBgRectF;
    private Paint mBgdPaint;
    private float mBgRadius;

    private View mTargetView;

    private int mTargetBgColor;
    private int mNormalBgColor;

    public CommonBackgroundAnim(int normalColor, int targetColor) {
        this(null, normalColor, targetColor);
    }

    public CommonBackgroundAnim(View targetView, int normalColor, int targetColor) {
        mNormalBgColor = normalColor;
        mTargetBgColor = targetColor;
        mTargetView = targetView;

        initParam();
    }

    private void checkTargetViewIsNull() {
        if (mTargetView == null) {
            throw new NullPointerException("CommonBackgroundAnim must has a target view!");
        }
    }

    private void initParam() {
        mArgbEvaluator = new ArgbEvaluator();
        mRectTemp = new Rect();
        mBgRectF = new RectF();
        mBgdPaint = new Paint();

        mBgdPaint.setAntiAlias(true);
        mBgdPaint.setColor(mNormalBgColor);
    }

    public void drawBackground(Canvas canvas) {
        drawBackground(canvas, 0, 0, 0, 0);
    }

    /**
     * Each offset is added to its edge and rounded to whole pixels, so negative right and bottom
     * values shrink the rect: drawing rect 0,0,100,200 with offsets 10, 20, -10, -30 gives
     * 10,20,90,170. The radius defaults to 0, which gives square corners.
     */
    public void drawBackground(Canvas canvas, float roundedLeft, float roundedTop, float roundedRight, float roundedBottom) {
        checkTargetViewIsNull();

        mTargetView.getDrawingRect(mRectTemp);
        mBgRectF.set(Math.round(mRectTemp.left + roundedLeft),
                Math.round(mRectTemp.top + roundedTop),
                Math.round(mRectTemp.right + roundedRight),
                Math.round(mRectTemp.bottom + roundedBottom));

        canvas.drawRoundRect(mBgRectF, mBgRadius, mBgRadius, mBgdPaint);
    }

    public void setBgRadius(float radius) {
        mBgRadius = radius;
    }

    public void setBgdPaint(Paint mBgdPaint) {
        this.mBgdPaint = mBgdPaint;
    }

    public void setTargetView(View targetView) {
        this.mTargetView = targetView;
    }

    public void updateBackgroundColor(float fraction) {
        checkTargetViewIsNull();

        // Fractions outside 0 to 1 leave the paint unchanged and cause no redraw.
        if (fraction < 0 || fraction > 1) {
            return;
        }

        int currentColor = (int) mArgbEvaluator.evaluate(fraction, mNormalBgColor, mTargetBgColor);
        mBgdPaint.setColor(currentColor);

        mTargetView.invalidate();
    }

    /**
     * Only stored; the paint keeps its color until the next updateBackgroundColor.
     */
    public void updateStartEndColor(int startColor, int endColor) {
        mNormalBgColor = startColor;
        mTargetBgColor = endColor;
    }
}
