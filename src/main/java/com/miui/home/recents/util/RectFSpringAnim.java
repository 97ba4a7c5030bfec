package com.miui.home.recents.util;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * A spring animation of a rectangle (an app window flying to or from its icon). So far only what
 * MultiAnimationEndDetector uses: its animator listeners, whether it has started and runs, and
 * cancel.
 */
public class RectFSpringAnim {
    private final ArrayList<Animator.AnimatorListener> mAnimatorListeners = new ArrayList<>();
    private boolean mIsStart;
    private boolean mIsRunning;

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
        for (Animator.AnimatorListener listener : new ArrayList<>(mAnimatorListeners)) {
            listener.onAnimationCancel(null);
            listener.onAnimationEnd(null);
        }
    }
}
