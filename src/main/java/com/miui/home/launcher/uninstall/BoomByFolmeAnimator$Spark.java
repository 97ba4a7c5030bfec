package com.miui.home.launcher.uninstall;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One spark of a burst: a round dot of the icon's colour that, as its progress (mVisPer) goes
 * from 0 to 1, flies from the centre out along its angle to its distance while its radius and
 * alpha fall to nothing (BoomByFolmeAnimator$Spark$VisibilityProperty sets them).
 */
class BoomByFolmeAnimator$Spark {
    private final BoomByFolmeAnimator mAnimator;
    private final int mColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final double mAngle;
    private final float mDistance;
    float mVisPer;
    float mRadius;
    final float mInitRadius;
    float mAlpha;
    final float mInitAlpha = 1.0f;
    final BoomByFolmeAnimator$Spark$VisibilityProperty mVisProperty = new BoomByFolmeAnimator$Spark$VisibilityProperty(this, "visPer");

    BoomByFolmeAnimator$Spark(BoomByFolmeAnimator animator, int color, double angle, float distance, float radius) {
        mAnimator = animator;
        mColor = color;
        mAngle = angle;
        mDistance = distance;
        mInitRadius = radius;
        mRadius = radius;
        mAlpha = mInitAlpha;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(radius * 2.0f);
    }

    static int getColor(BoomByFolmeAnimator$Spark spark) {
        return spark.mColor;
    }

    static Paint getPaint(BoomByFolmeAnimator$Spark spark) {
        return spark.mPaint;
    }

    void draw(Canvas canvas, float centerX, float centerY) {
        if (mRadius <= 0) {
            return;
        }
        float travelled = mDistance * mVisPer;
        canvas.drawPoint(centerX + (float) Math.cos(mAngle) * travelled, centerY + (float) Math.sin(mAngle) * travelled, mPaint);
    }
}
