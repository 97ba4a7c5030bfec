package com.miui.home.launcher.animate;

import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * A spring running one float from a begin value to an end value, described the way the launcher's
 * designs give springs: a damping ratio and a response (the period of the undamped spring, in
 * seconds). Each frame hands the value to the update listener; the end (or a cancel) goes to the
 * animator listener adapter, as an Animator's would.
 */
public class SpringAnimator {
    /** Called on each frame with the spring's current value. */
    public interface UpdateListener {
        void onAnimationUpdate(float value);
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final float mBegin;
    private final SpringAnimation mSpring;
    private float mStartVelocity;
    private UpdateListener mUpdateListener;
    private AnimatorListenerAdapter mAnimatorListenerAdapter;
    private final Runnable mStartRunnable = this::startNow;
    /** A start asked with startDelay is waiting. */
    private boolean mStartPending;
    /** The end goes to the listener adapter as a message on the main thread (registerEndAnimationMessage). */
    private boolean mEndAsMessage;

    public SpringAnimator(float dampingRatio, float response, float begin, float end) {
        mBegin = begin;
        mSpring = new SpringAnimation(new FloatValueHolder(begin));
        mSpring.setSpring(getSpringForce(end, dampingRatio, stiffnessConvert(response)));
        mSpring.addUpdateListener((animation, value, velocity) -> {
            if (mUpdateListener != null) {
                mUpdateListener.onAnimationUpdate(value);
            }
        });
        mSpring.addEndListener((animation, canceled, value, velocity) -> {
            if (mEndAsMessage) {
                sMainHandler.post(() -> notifyEnd(canceled));
            } else {
                notifyEnd(canceled);
            }
        });
    }

    private void notifyEnd(boolean canceled) {
        if (mAnimatorListenerAdapter != null) {
            if (canceled) {
                mAnimatorListenerAdapter.onAnimationCancel(null);
            }
            mAnimatorListenerAdapter.onAnimationEnd(null);
        }
    }

    /**
     * From now on the end of the spring (or its cancel) reaches the listener adapter as a message
     * on the main thread's queue, after the frame that ended it, rather than from inside it.
     */
    public void registerEndAnimationMessage() {
        mEndAsMessage = true;
    }

    /**
     * The stiffness of a spring whose undamped period is response seconds: (2 pi / response)^2.
     * A response of 0.5 gives about 158.
     */
    public static float stiffnessConvert(float response) {
        return (float) Math.pow((2.0d * Math.PI) / response, 2.0d);
    }

    public static SpringForce getSpringForce(float finalPosition, float dampingRatio, float stiffness) {
        return new SpringForce(finalPosition).setDampingRatio(dampingRatio).setStiffness(stiffness);
    }

    public void setStartVelocity(float velocity) {
        mStartVelocity = velocity;
    }

    public void setUpdateListener(UpdateListener listener) {
        mUpdateListener = listener;
    }

    public void setAnimatorListenerAdapter(AnimatorListenerAdapter adapter) {
        mAnimatorListenerAdapter = adapter;
    }

    /**
     * Starts the spring from its begin value after delay ms on the main thread. A run still going
     * is cancelled first, and a start still waiting is replaced.
     */
    public void startDelay(long delay) {
        sMainHandler.removeCallbacks(mStartRunnable);
        mStartPending = true;
        sMainHandler.postDelayed(mStartRunnable, delay);
    }

    /** Starts the spring from its begin value now; while a start asked with startDelay waits, that one starts it. */
    public void start() {
        if (!mStartPending) {
            startNow();
        }
    }

    private void startNow() {
        mStartPending = false;
        if (mSpring.isRunning()) {
            mSpring.cancel();
        }
        mSpring.setStartValue(mBegin);
        mSpring.setStartVelocity(mStartVelocity);
        mSpring.start();
    }

    /** Drops a start still waiting and stops a running spring where it is. */
    public void cancel() {
        sMainHandler.removeCallbacks(mStartRunnable);
        mStartPending = false;
        if (mSpring.isRunning()) {
            mSpring.cancel();
        }
    }
}
