package com.miui.home.launcher.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tells a swipe along one axis from other touches: once the finger has moved past the touch slop
 * along the axis (more than across it) in a direction the listener takes, the listener hears the
 * drag start, each move (displacement from where the drag started, and velocity in px/ms) and
 * its end (whether it was a fling).
 */
public class SwipeDetector {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /** Directions along the axis: toward smaller coordinates (left, up) or larger (right, down). */
    public static final int DIRECTION_NEGATIVE = 1;
    public static final int DIRECTION_POSITIVE = 2;
    public static final int DIRECTION_BOTH = 3;
    /** Px/ms above which the end of a drag counts as a fling. */
    private static final float FLING_VELOCITY = 1.0f;

    public interface Listener {
        void onDragStart(boolean start);

        boolean onDrag(float displacement, float velocity);

        void onDragEnd(float velocity, boolean fling);
    }

    private final Listener mListener;
    private final int mAxis;
    private final int mTouchSlop;
    private int mDirections;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public SwipeDetector(Context context, Listener listener, int axis) {
        mListener = listener;
        mAxis = axis;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDetectableScrollConditions(int directions) {
        mDirections = directions;
    }

    public boolean isDraggingState() {
        return mDragging;
    }

    private float along(MotionEvent ev) {
        return mAxis == HORIZONTAL ? ev.getX() - mDownX : ev.getY() - mDownY;
    }

    private float across(MotionEvent ev) {
        return mAxis == HORIZONTAL ? ev.getY() - mDownY : ev.getX() - mDownX;
    }

    private boolean takes(float displacement) {
        return (displacement > 0 && (mDirections & DIRECTION_POSITIVE) != 0)
                || (displacement < 0 && (mDirections & DIRECTION_NEGATIVE) != 0);
    }

    /** Follows the touch; true while a drag is under way. */
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float displacement = along(ev);
                if (!mDragging && Math.abs(displacement) > mTouchSlop
                        && Math.abs(displacement) > Math.abs(across(ev)) && takes(displacement)) {
                    mDragging = true;
                    mListener.onDragStart(true);
                }
                if (mDragging) {
                    mListener.onDrag(displacement, velocity());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float velocity = velocity();
                    mListener.onDragEnd(velocity, Math.abs(velocity) > FLING_VELOCITY);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return mDragging;
    }

    private float velocity() {
        mVelocityTracker.computeCurrentVelocity(1);
        return mAxis == HORIZONTAL ? mVelocityTracker.getXVelocity() : mVelocityTracker.getYVelocity();
    }
}
