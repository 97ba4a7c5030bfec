package com.miui.home.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The guide that shows a swipe up leads to the feed: a short line that bounces twice, then an
 * arrow (a chevron) that fades in over it and slides up, then both fade out (AnimUtil). Lengths
 * are in dp.
 */
public class HomeFeedArrowView extends View {
    /** Told of the guide's alpha (0 to 1) and of how far up the views around it move. */
    public interface AlphaUpdateListener {
        void onAlphaUpdate(float alpha);

        /** withBars: the search bar and the dock move along, not only the screen indicator. */
        void onTranslateY(float translationY, boolean withBars);
    }

    private static final float HALF_WIDTH = 14f;
    private final float mDensity;
    private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** How far the arrow's point stands above its ends; 0 draws it flat. */
    private float mArrowBend;
    /** How far the guide has moved up. */
    private float mArrowOffset;
    private AnimUtil mAnimUtil;

    public HomeFeedArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mArrowPaint, mLinePaint}) {
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(3 * mDensity);
        }
        mArrowPaint.setAlpha(0);
    }

    /** Plays the guide from its start, telling listener as it goes. */
    public void playGuideAnim(AlphaUpdateListener listener) {
        cancelGuideAnim();
        mAnimUtil = new AnimUtil(this, listener);
        mAnimUtil.initAnimtor();
        mAnimUtil.startAnim();
    }

    /** Stops a guide that plays; its arrow flattens back into the line. */
    public void cancelGuideAnim() {
        if (mAnimUtil != null && mAnimUtil.clearAnim()) {
            ValueAnimator flatten = ValueAnimator.ofFloat(mArrowBend, 0f);
            flatten.addUpdateListener(new ArrowAnimatorUpdateListener(this));
            flatten.setDuration(200);
            flatten.start();
        }
    }

    /** Moves the guide up by distance. */
    public void moveArrow(float distance) {
        mArrowOffset = distance;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float y = getHeight() / 2f - mArrowOffset * mDensity;
        float half = HALF_WIDTH * mDensity;
        canvas.drawLine(cx - half, y, cx + half, y, mLinePaint);
        float tipY = y - mArrowBend * mDensity;
        canvas.drawLine(cx - half, y, cx, tipY, mArrowPaint);
        canvas.drawLine(cx, tipY, cx + half, y, mArrowPaint);
    }

    static float setArrowBendOf(HomeFeedArrowView view, float bend) {
        view.mArrowBend = bend;
        return bend;
    }

    static Paint arrowPaintOf(HomeFeedArrowView view) {
        return view.mArrowPaint;
    }

    static Paint linePaintOf(HomeFeedArrowView view) {
        return view.mLinePaint;
    }
}
