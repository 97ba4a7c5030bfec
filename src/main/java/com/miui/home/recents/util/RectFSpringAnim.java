package com.miui.home.recents.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.miui.home.recents.TouchInteractionService;

import java.util.ArrayList;

/**
 * A spring animation of a rectangle (an app window flying to or from its icon): the rectangle,
 * its corner radius and its alpha go from their start to their end values, and each frame goes to
 * the update listeners as (rect, progress, radius, alpha). Android's value animator drives it,
 * with a decelerating curve standing for the spring. Animator listeners get null for the animator;
 * RectFSpringAnimListeners get this animation.
 */
public class RectFSpringAnim {
    private static final long DURATION = 400;

    /** Start, cancel and end of a RectFSpringAnim; a cancel is followed by an end. */
    public interface RectFSpringAnimListener {
        default void onAnimationStart(RectFSpringAnim anim) {
        }

        void onAnimationCancel(RectFSpringAnim anim);

        void onAnimationEnd(RectFSpringAnim anim);
    }

    private final ArrayList<Animator.AnimatorListener> mAnimatorListeners = new ArrayList<>();
    private final ArrayList<RectFSpringAnimListener> mRectFSpringAnimListeners = new ArrayList<>();
    private final ArrayList<RectFSpringAnim$OnUpdateListener> mOnUpdateListeners = new ArrayList<>();
    private final RectF mStartRect = new RectF();
    private final RectF mTargetRect = new RectF();
    private final RectF mCurrentRect = new RectF();
    private float mStartRadius;
    private float mEndRadius;
    private float mStartAlpha = 1f;
    private float mEndAlpha = 1f;
    private ValueAnimator mAnimator;
    private boolean mIsStart;
    private boolean mIsRunning;
    private long mDuration = DURATION;
    private AnimType mLastAnimType;

    public RectFSpringAnim() {
    }

    public RectFSpringAnim(RectF startRect, RectF targetRect, float startRadius, float endRadius,
            float startAlpha, float endAlpha) {
        mStartRect.set(startRect);
        mTargetRect.set(targetRect);
        mCurrentRect.set(startRect);
        mStartRadius = startRadius;
        mEndRadius = endRadius;
        mStartAlpha = startAlpha;
        mEndAlpha = endAlpha;
    }

    public void addOnUpdateListener(RectFSpringAnim$OnUpdateListener listener) {
        mOnUpdateListeners.add(listener);
    }

    public void addAnimatorListener(RectFSpringAnimListener listener) {
        mRectFSpringAnimListeners.add(listener);
    }

    /**
     * Tunes the spring for the kind of flight: a window opening (from home, from recents, out of a
     * broken-off animation, the first task) settles in the 350 ms its remote transition asks for,
     * the others take the default.
     */
    public void setAnimParamByType(AnimType type) {
        mLastAnimType = type;
        switch (type) {
            case OPEN_FROM_HOME:
            case OPEN_FROM_RECENTS:
            case BREAK_OPEN:
            case START_FIRST_TASK:
                mDuration = 350;
                break;
            default:
                mDuration = DURATION;
                break;
        }
    }

    /** The kind set last (setAnimParamByType); null when none was. */
    public AnimType getLastAminType() {
        return mLastAnimType;
    }

    public RectF getStartRect() {
        return mStartRect;
    }

    /** Starts the animation on the calling thread's looper. */
    public void start() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator(2f));
        mAnimator.addUpdateListener(animation -> onFrame(animation.getAnimatedFraction()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIsRunning) {
                    mIsRunning = false;
                    mIsStart = false;
                    for (Animator.AnimatorListener listener : new ArrayList<>(mAnimatorListeners)) {
                        listener.onAnimationEnd(null);
                    }
                    for (RectFSpringAnimListener listener : new ArrayList<>(mRectFSpringAnimListeners)) {
                        listener.onAnimationEnd(RectFSpringAnim.this);
                    }
                }
            }
        });
        mIsStart = true;
        mIsRunning = true;
        for (Animator.AnimatorListener listener : new ArrayList<>(mAnimatorListeners)) {
            listener.onAnimationStart(null);
        }
        for (RectFSpringAnimListener listener : new ArrayList<>(mRectFSpringAnimListeners)) {
            listener.onAnimationStart(this);
        }
        mAnimator.start();
    }

    /**
     * Starts the animation from the gesture's side: the launcher has no gesture thread of its own,
     * so the start goes to the main thread.
     */
    public void startInGestureThread() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(this::start);
    }

    private void onFrame(float progress) {
        mCurrentRect.set(lerp(mStartRect.left, mTargetRect.left, progress), lerp(mStartRect.top, mTargetRect.top, progress),
                lerp(mStartRect.right, mTargetRect.right, progress), lerp(mStartRect.bottom, mTargetRect.bottom, progress));
        float radius = lerp(mStartRadius, mEndRadius, progress);
        float alpha = lerp(mStartAlpha, mEndAlpha, progress);
        for (RectFSpringAnim$OnUpdateListener listener : new ArrayList<>(mOnUpdateListeners)) {
            listener.onUpdate(mCurrentRect, progress, radius, alpha);
        }
    }

    private static float lerp(float from, float to, float progress) {
        return from + (to - from) * progress;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        mAnimatorListeners.add(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        mAnimatorListeners.remove(listener);
    }

    public boolean isStart() {
        return mIsStart;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Stops a started animation where it is and tells the listeners it was cancelled and ended;
     * there is no Animator object behind it, so they get null. A listener may remove itself.
     */
    public void cancel() {
        if (!mIsStart) {
            return;
        }
        mIsStart = false;
        mIsRunning = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        for (Animator.AnimatorListener listener : new ArrayList<>(mAnimatorListeners)) {
            listener.onAnimationCancel(null);
            listener.onAnimationEnd(null);
        }
        for (RectFSpringAnimListener listener : new ArrayList<>(mRectFSpringAnimListeners)) {
            listener.onAnimationCancel(this);
            listener.onAnimationEnd(this);
        }
    }
}
