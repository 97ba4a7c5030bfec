package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arrow that follows the back gesture at the screen's side edge. It fades in when the gesture
 * starts and out when it ends (the alpha animation, GestureBackArrowView$AlphaUpdateListener); once the gesture has
 * gone far enough to act (ready state BACK or RECENT) it grows a little, a progress the ready
 * animation (GestureBackArrowView$ReadyProgressUpdateListener) drives and that stops when the state falls back to NONE.
 */
public class GestureBackArrowView extends View {
    private static final int ALPHA_DURATION = 150;
    private static final int READY_DURATION = 200;
    /** How much larger, as a share of its size, the arrow draws when fully ready. */
    private static final float READY_GROW = 0.25f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrowPath = new Path();
    private boolean mIsArrowShown;
    private int mArrowAlpha;
    private ReadyState mReadyState = ReadyState.READY_STATE_NONE;
    private final ValueAnimator mReadyAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mReadyProgress;
    private ValueAnimator mAlphaAnimator;

    public GestureBackArrowView(Context context) {
        this(context, null);
    }

    public GestureBackArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        mPaint.setAlpha(0);
        mReadyAnimator.setDuration(READY_DURATION);
        mReadyAnimator.addUpdateListener(new GestureBackArrowView$ReadyProgressUpdateListener(this));
    }

    /** Fades the arrow in (show) or out from where its alpha is now. */
    public void showArrow(boolean show) {
        if (mAlphaAnimator != null) {
            mAlphaAnimator.cancel();
        }
        if (show) {
            mIsArrowShown = true;
        }
        mAlphaAnimator = ValueAnimator.ofInt(mArrowAlpha, show ? 255 : 0);
        mAlphaAnimator.setDuration(ALPHA_DURATION);
        mAlphaAnimator.addUpdateListener(new GestureBackArrowView$AlphaUpdateListener(this, show));
        mAlphaAnimator.start();
    }

    /** The gesture became ready to act (BACK, RECENT) or fell back (NONE). */
    public void setReadyState(ReadyState readyState) {
        if (mReadyState == readyState) {
            return;
        }
        mReadyState = readyState;
        if (readyState != ReadyState.READY_STATE_NONE) {
            mReadyAnimator.start();
        } else {
            mReadyProgress = 0f;
            invalidate();
        }
    }

    public ReadyState getReadyState() {
        return mReadyState;
    }

    public boolean isArrowShown() {
        return mIsArrowShown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mIsArrowShown) {
            return;
        }
        float size = Math.min(getWidth(), getHeight()) * 0.3f * (1f + READY_GROW * mReadyProgress);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mArrowPath.reset();
        mArrowPath.moveTo(cx + size / 2f, cy - size);
        mArrowPath.lineTo(cx - size / 2f, cy);
        mArrowPath.lineTo(cx + size / 2f, cy + size);
        canvas.drawPath(mArrowPath, mPaint);
    }

    static Paint paintOf(GestureBackArrowView view) {
        return view.mPaint;
    }

    static boolean setArrowShownOf(GestureBackArrowView view, boolean shown) {
        view.mIsArrowShown = shown;
        return shown;
    }

    static int setArrowAlphaOf(GestureBackArrowView view, int alpha) {
        view.mArrowAlpha = alpha;
        return alpha;
    }

    static ReadyState readyStateOf(GestureBackArrowView view) {
        return view.mReadyState;
    }

    static ValueAnimator readyAnimatorOf(GestureBackArrowView view) {
        return view.mReadyAnimator;
    }

    static float setReadyProgressOf(GestureBackArrowView view, float progress) {
        view.mReadyProgress = progress;
        view.invalidate();
        return progress;
    }
}
