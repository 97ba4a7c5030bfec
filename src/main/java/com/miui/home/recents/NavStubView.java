package com.miui.home.recents;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.miui.home.launcher.Application;

/**
 * The strip along the bottom edge of the home screen that takes the navigation gestures. A swipe
 * up that is released while still moving goes home; one that slows down and is held before it is
 * released opens recents (the gesture's mode turns from HOME_MODE_GESTURE to the recents hold).
 * A swipe shorter than the recents distance, or any touch that moves down, does nothing. A swipe
 * that starts in a bottom corner calls up the assistant instead (FsGestureAssistHelper), unless
 * system UI's state turns the assistant gesture off.
 */
public class NavStubView extends View {
    private static final String TAG = "NavStubView";
    /** Upward speed, in dp per second, below which a released swipe counts as held. */
    private static final float HOLD_SPEED_DP = 300f;
    /** How far up, in dp, a swipe must go before it counts. */
    private static final float MIN_DISTANCE_DP = 48f;

    private final float mHoldSpeed;
    private final float mMinDistance;
    private VelocityTracker mVelocityTracker;
    private float mDownY;
    private ModeGesture mModeGesture = ModeGesture.IDLE;
    private final FsGestureAssistHelper mAssistHelper;
    private boolean mIsAssistantGesture;

    public NavStubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHoldSpeed = dp(HOLD_SPEED_DP);
        mMinDistance = dp(MIN_DISTANCE_DP);
        mAssistHelper = new FsGestureAssistHelper(context);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIsAssistantGesture = mAssistHelper.canTriggerAssistantAction(event.getRawX(), getWidth(),
                    TouchInteractionService.getSystemUiStateFlags());
        }
        if (mIsAssistantGesture) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            mAssistHelper.handleTouchEvent(event, this);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                mModeGesture = ModeGesture.HOME_MODE_GESTURE;
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                // The edge gesture is the strip's own: the screens under it don't take it over.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    onSwipeEnd(mDownY - event.getRawY(), -mVelocityTracker.getYVelocity());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mModeGesture = ModeGesture.IDLE;
                return true;
            default:
                return true;
        }
    }

    /** distanceUp and speedUp are positive for an upward swipe (px, px per second). */
    private void onSwipeEnd(float distanceUp, float speedUp) {
        BaseRecentsImpl recents = Application.getInstance().getRecentsImpl();
        Log.d(TAG, "onSwipeEnd mode=" + mModeGesture + " distance=" + distanceUp + " speed=" + speedUp);
        if (recents == null || distanceUp < mMinDistance) {
            return;
        }
        if (speedUp < mHoldSpeed && !recents.isRecentsShowing()) {
            recents.showRecents("fullscreen_gesture");
        } else {
            recents.goHome("fullscreen_gesture");
        }
    }

    private boolean mHideGestureLine;
    private android.graphics.Paint mLinePaint;

    /**
     * Global "hide_gesture_line" (BaseRecentsImpl): the strip draws no gesture line, a short bar
     * in its middle, but still takes the gestures.
     */
    public void setHideGestureLine(boolean hide) {
        if (mHideGestureLine != hide) {
            mHideGestureLine = hide;
            invalidate();
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (mHideGestureLine) {
            return;
        }
        if (mLinePaint == null) {
            mLinePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(0x99808080);
        }
        float halfWidth = dp(36f);
        float height = dp(4f);
        float top = (getHeight() - height) / 2f;
        canvas.drawRoundRect(getWidth() / 2f - halfWidth, top, getWidth() / 2f + halfWidth, top + height,
                height / 2f, height / 2f, mLinePaint);
    }
}
