package com.miui.home.recents.util;

import android.os.SystemClock;

/**
 * Tells when a finger that was moving along one axis stops: each position is fed in with its
 * time; once the speed has stayed below the pause speed for the hold time, the listener hears
 * onMotionPauseDetected once (and onMotionPauseChanged(true)); moving fast again, it hears
 * onMotionPauseChanged(false) and may pause again.
 */
public class MotionPauseDetector {
    /** Speed, in px per ms, below which the finger counts as still. */
    private final float mPauseSpeed;
    /** How long, in ms, the finger must stay slow before it counts as paused. */
    private final long mHoldTime;
    private OnMotionPauseListener mListener;
    private float mLastPosition;
    private long mLastTime = -1;
    private long mSlowSince = -1;
    private boolean mIsPaused;

    public MotionPauseDetector(float pauseSpeedPxPerMs, long holdTimeMs) {
        mPauseSpeed = pauseSpeedPxPerMs;
        mHoldTime = holdTimeMs;
    }

    public void setOnMotionPauseListener(OnMotionPauseListener listener) {
        mListener = listener;
    }

    public void addPosition(float position) {
        addPosition(position, SystemClock.uptimeMillis());
    }

    public void addPosition(float position, long time) {
        if (mLastTime >= 0 && time > mLastTime) {
            float speed = Math.abs(position - mLastPosition) / (time - mLastTime);
            if (speed < mPauseSpeed) {
                if (mSlowSince < 0) {
                    mSlowSince = mLastTime;
                }
                if (!mIsPaused && time - mSlowSince >= mHoldTime) {
                    setPaused(true);
                }
            } else {
                mSlowSince = -1;
                if (mIsPaused) {
                    setPaused(false);
                }
            }
        }
        mLastPosition = position;
        mLastTime = time;
    }

    private void setPaused(boolean paused) {
        mIsPaused = paused;
        if (mListener != null) {
            mListener.onMotionPauseChanged(paused);
            if (paused) {
                mListener.onMotionPauseDetected();
            }
        }
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /** Forgets the gesture, for the next one. */
    public void clear() {
        mLastTime = -1;
        mSlowSince = -1;
        mIsPaused = false;
    }
}
