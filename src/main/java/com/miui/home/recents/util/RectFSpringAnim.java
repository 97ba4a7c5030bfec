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
 *
 * A running animation can be aimed anew (updateEndRectF, updateAllAnimValues) or given the
 * spring of another kind of animation (setAnimParamByType then updateSpringData): it then goes on
 * from where it stands, without a new start or end for its listeners; the progress it reports goes
 * on from where it was too. copyCurrentAnimNextState makes a second animation that continues this
 * one from its current state.
 */
public class RectFSpringAnim {
    private static final long DURATION = 400;

    /** getRealProgress measures the progress by the rect's width, by its height, or by its centre's height. */
    public static final int PROGRESS_BY_WIDTH = 0;
    public static final int PROGRESS_BY_HEIGHT = 1;
    public static final int PROGRESS_BY_CENTER_Y = 2;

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
    /** Where the animation was first aimed, before any updateEndRectF. */
    private final RectF mFirstTargetRect = new RectF();
    private final RectF mTargetRect = new RectF();
    private final RectF mCurrentRect = new RectF();
    /** Where the current stretch started: the start, or where the animation stood when it was aimed anew. */
    private final RectF mFromRect = new RectF();
    private float mStartRadius;
    private float mEndRadius;
    private float mStartAlpha = 1f;
    private float mEndAlpha = 1f;
    private float mFromRadius;
    private float mFromAlpha = 1f;
    private float mFromProgress;
    private float mCurrentRadius;
    private float mCurrentAlpha = 1f;
    private float mCurrentProgress;
    private long mDuration = DURATION;
    private float mDamping = 2f;
    private AnimType mLastAnimType;
    private int mProgressCalculateType = PROGRESS_BY_WIDTH;
    private boolean mIsOpenAnim;
    private boolean mIsFromRecent;
    private boolean mIsConnectRemote;
    private boolean mCancelFinishAppToHome;
    private ValueAnimator mAnimator;
    private boolean mIsStart;
    private boolean mIsRunning;

    public RectFSpringAnim() {
    }

    public RectFSpringAnim(RectF startRect, RectF targetRect, float startRadius, float endRadius,
            float startAlpha, float endAlpha) {
        mStartRect.set(startRect);
        mTargetRect.set(targetRect);
        mFirstTargetRect.set(targetRect);
        mCurrentRect.set(startRect);
        mFromRect.set(startRect);
        mStartRadius = startRadius;
        mEndRadius = endRadius;
        mStartAlpha = startAlpha;
        mEndAlpha = endAlpha;
        mFromRadius = startRadius;
        mFromAlpha = startAlpha;
        mCurrentRadius = startRadius;
        mCurrentAlpha = startAlpha;
    }

    public void addOnUpdateListener(RectFSpringAnim$OnUpdateListener listener) {
        mOnUpdateListeners.add(listener);
    }

    public void addAnimatorListener(RectFSpringAnimListener listener) {
        mRectFSpringAnimListeners.add(listener);
    }

    /** Drops every start/cancel/end listener, so that whoever takes the animation over hears its end alone. */
    public void clearRectFSpringAnimListener() {
        mRectFSpringAnimListeners.clear();
        mAnimatorListeners.clear();
    }

    public RectF getStartRect() {
        return mStartRect;
    }

    public RectF getTargetRect() {
        return mTargetRect;
    }

    public RectF getFirstTargetRect() {
        return mFirstTargetRect;
    }

    public RectF getCurrentRectF() {
        return mCurrentRect;
    }

    /** Starts the animation on the calling thread's looper. */
    public void start() {
        if (mAnimator != null) {
            ValueAnimator old = mAnimator;
            mAnimator = null;
            old.cancel();
        }
        mIsStart = true;
        mIsRunning = true;
        for (Animator.AnimatorListener listener : new ArrayList<>(mAnimatorListeners)) {
            listener.onAnimationStart(null);
        }
        for (RectFSpringAnimListener listener : new ArrayList<>(mRectFSpringAnimListeners)) {
            listener.onAnimationStart(this);
        }
        runStretch();
    }

    /**
     * Runs the stretch from the from-values to the targets with the current spring. A stretch that
     * gives way to a newer one ends silently; only the last one ends the animation.
     */
    private void runStretch() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.setInterpolator(new DecelerateInterpolator(mDamping));
        animator.addUpdateListener(animation -> {
            if (animation == mAnimator) {
                onFrame(animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == mAnimator && mIsRunning) {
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
        ValueAnimator old = mAnimator;
        mAnimator = animator;
        if (old != null) {
            old.cancel();
        }
        animator.start();
    }

    /** A running animation goes on from where it stands now toward its (new) targets. */
    private void restartFromCurrent() {
        mFromRect.set(mCurrentRect);
        mFromRadius = mCurrentRadius;
        mFromAlpha = mCurrentAlpha;
        mFromProgress = mCurrentProgress;
        if (mIsRunning) {
            runStretch();
        }
    }

    /**
     * Starts the animation from the gesture's side: the launcher has no gesture thread of its own,
     * so the start goes to the main thread.
     */
    public void startInGestureThread() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(this::start);
    }

    /** Starts the animation on the main thread, whichever thread asks. */
    public void startInMainThread() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(this::start);
    }

    private void onFrame(float fraction) {
        mCurrentRect.set(lerp(mFromRect.left, mTargetRect.left, fraction), lerp(mFromRect.top, mTargetRect.top, fraction),
                lerp(mFromRect.right, mTargetRect.right, fraction), lerp(mFromRect.bottom, mTargetRect.bottom, fraction));
        mCurrentRadius = lerp(mFromRadius, mEndRadius, fraction);
        mCurrentAlpha = lerp(mFromAlpha, mEndAlpha, fraction);
        mCurrentProgress = lerp(mFromProgress, 1f, fraction);
        // Once another animation continues this one (connect remote), that one moves the window.
        if (mIsConnectRemote) {
            return;
        }
        for (RectFSpringAnim$OnUpdateListener listener : new ArrayList<>(mOnUpdateListeners)) {
            listener.onUpdate(mCurrentRect, mCurrentProgress, mCurrentRadius, mCurrentAlpha);
        }
    }

    private static float lerp(float from, float to, float progress) {
        return from + (to - from) * progress;
    }

    /**
     * How far current has come from start to target (0..1), measured as calculateType says
     * (PROGRESS_BY_*); when that measure does not change between start and target, the width,
     * then the height, then the centre's height is taken instead. 1 when nothing changes.
     */
    public static float getRealProgress(RectF current, RectF start, RectF target, int calculateType) {
        float[][] measures = {
                {current.width(), start.width(), target.width()},
                {current.height(), start.height(), target.height()},
                {current.centerY(), start.centerY(), target.centerY()}};
        int first = calculateType >= 0 && calculateType < measures.length ? calculateType : PROGRESS_BY_WIDTH;
        for (int i = -1; i < measures.length; i++) {
            float[] m = measures[i < 0 ? first : i];
            float span = m[2] - m[1];
            if (Math.abs(span) > 0.5f) {
                return Math.max(0f, Math.min(1f, (m[0] - m[1]) / span));
            }
        }
        return 1f;
    }

    public int getProgressCalculateType() {
        return mProgressCalculateType;
    }

    /**
     * Takes the spring of the given kind of animation: whether it opens a window, whether it comes
     * from recents, its duration and damping and how its progress is measured. A window opening
     * (from home, from recents, out of a broken-off animation, the first task) settles in the
     * 350 ms its remote transition asks for; the others take the default. A running animation
     * takes it at updateSpringData.
     */
    public void setAnimParamByType(AnimType type) {
        mLastAnimType = type;
        mProgressCalculateType = PROGRESS_BY_WIDTH;
        mDuration = DURATION;
        mDamping = 2f;
        switch (type) {
            case BREAK_OPEN:
                mIsOpenAnim = true;
                mDuration = 350;
                break;
            case OPEN_FROM_HOME:
                mIsOpenAnim = true;
                mIsFromRecent = false;
                mDuration = 350;
                break;
            case OPEN_FROM_RECENTS:
                mIsOpenAnim = true;
                mIsFromRecent = true;
                mDuration = 350;
                break;
            case START_FIRST_TASK:
                mDuration = 350;
                break;
            case CLOSE_TO_DRAG:
                // A window dragged along need not change size: its centre's height tells the progress.
                mIsOpenAnim = false;
                mProgressCalculateType = PROGRESS_BY_CENTER_Y;
                break;
            case APP_TO_APP:
                break;
            default:
                // CLOSE_TO_RECENTS, CLOSE_TO_HOME, CLOSE_FROM_FEED
                mIsOpenAnim = false;
                break;
        }
    }

    /** A running animation goes on from where it stands with the spring setAnimParamByType gave. */
    public void updateSpringData() {
        restartFromCurrent();
    }

    /** The kind of animation setAnimParamByType or updateAllAnimValues gave last; null for none. */
    public AnimType getLastAminType() {
        return mLastAnimType;
    }

    /** Aims the animation at a new end rect; a running one goes on there from where it stands. */
    public void updateEndRectF(RectF endRect) {
        mTargetRect.set(endRect);
        restartFromCurrent();
    }

    /**
     * Aims the animation anew as the given kind of animation: from where it stands now (which
     * becomes its start) to targetRect and targetRadius, with the alpha going from startAlpha to
     * endAlpha and the progress from 0 again.
     */
    public void updateAllAnimValues(RectF targetRect, float targetRadius, float startAlpha, float endAlpha, AnimType type) {
        mLastAnimType = type;
        mStartRect.set(mCurrentRect);
        mTargetRect.set(targetRect);
        mFirstTargetRect.set(targetRect);
        mStartRadius = mCurrentRadius;
        mEndRadius = targetRadius;
        mStartAlpha = startAlpha;
        mEndAlpha = endAlpha;
        mCurrentAlpha = startAlpha;
        mCurrentProgress = 0f;
        restartFromCurrent();
    }

    /**
     * A copy that goes on from where this animation stands to the same targets, with the same
     * spring, kind and progress; not started. Its first target is this one's.
     */
    public RectFSpringAnim copyCurrentAnimNextState() {
        RectFSpringAnim copy = new RectFSpringAnim(mCurrentRect, mTargetRect, mCurrentRadius, mEndRadius, mCurrentAlpha, mEndAlpha);
        copy.mFirstTargetRect.set(mFirstTargetRect);
        copy.mFromProgress = mCurrentProgress;
        copy.mCurrentProgress = mCurrentProgress;
        copy.mDuration = mDuration;
        copy.mDamping = mDamping;
        copy.mLastAnimType = mLastAnimType;
        copy.mProgressCalculateType = mProgressCalculateType;
        copy.mIsOpenAnim = mIsOpenAnim;
        copy.mIsFromRecent = mIsFromRecent;
        return copy;
    }

    public boolean isOpenAnim() {
        return mIsOpenAnim;
    }

    public void setIsOpenAnim(boolean isOpenAnim) {
        mIsOpenAnim = isOpenAnim;
    }

    /** Whether the window grows out of a recents card (else out of an icon on the home screen). */
    public boolean isFromRecent() {
        return mIsFromRecent;
    }

    /** Another animation now continues this one: this one runs on for its listeners but moves nothing. */
    public void setIsConnectRemote(boolean isConnectRemote) {
        mIsConnectRemote = isConnectRemote;
    }

    /** This closing animation was turned back into a launch: it no longer ends at home. */
    public void setCancelFinishAppToHome(boolean cancelFinishAppToHome) {
        mCancelFinishAppToHome = cancelFinishAppToHome;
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
            ValueAnimator old = mAnimator;
            mAnimator = null;
            old.cancel();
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
