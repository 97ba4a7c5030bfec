/*
 * Tracks split-screen state pushed in by gesture callbacks, onPreSoScStateChanged and
 * setSoScState, and derives from it the rectangle left for recents. When that rectangle changes,
 * it posts a notification to the registered RecentSoscListeners through the main-thread executor.
 * State -1 counts as normal mode, 0 and 1 as half split, and 2 as split, as the isPredict* methods
 * read it. Between onGestureStart and onGestureEnd, setSoScState is ignored so that system updates
 * do not override the gesture's preview. The helper registers itself with GestureSoscController's
 * singleton on construction, and the visible bound starts as an empty rectangle.
 */
package com.miui.home.recents;

import android.app.ActivityManager.RunningTaskInfo;
import android.graphics.Rect;
import android.util.ArraySet;
import android.util.Log;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherState;

import java.util.Set;

public class RecentsSoscStateHelper implements GestureSoscController.GestureProgressListener {

    private Rect mLeftOrTopBounds;
    private int mMinimizedPosition;
    private int mMinimizedSize;
    /**
     * ArraySet is not synchronized; listeners are iterated in notifyRecentsVisibleBoundChanged,
     * and registering an equal listener twice keeps one entry.
     */
    private Set<RecentSoscListener> mRecentSoscListeners = new ArraySet<>();
    private Rect mRecentsVisibleBound;
    private Rect mRightOrBottomBounds;
    private Rect mRootBounds;
    /**
     * -1 until the first update, which isPredictNormalMode treats as normal mode.
     */
    private int mState;
    private int mTouchRange;
    private boolean mIsMinimized;
    private boolean mIsGestureStart;

    public RecentsSoscStateHelper() {
        this.mState = -1;
        this.mIsGestureStart = false;
        this.mRecentsVisibleBound = new Rect(0, 0, 0, 0);
        GestureSoscController.getInstance().addGestureProgressListener(this);
    }

    /**
     * Animation is off when moving into state 2, and when the state stays -1. Otherwise it is on
     * only while the launcher is in overview; for example, prev -1 to state 0 in overview gives
     * true.
     */
    private boolean isNeedAnim(int state, int prevState) {
        if (state == 2) {
            return false;
        }
        if (state == -1 && prevState == state) {
            return false;
        }
        return (Application.getLauncher() == null || !Application.getLauncher().isInState(LauncherState.OVERVIEW)) ? false : true;
    }

    private boolean isTaskListChanged(int prevState, int state) {
        // True for 0 or 1 to -1, 2 to 0 or 1, and -1 to 0 or 1. Every other pair gives false, for
        // example 0 to 1, -1 to 2 or 2 to -1.
        return (prevState == 0 || prevState == 1) && state == -1 ? true : (prevState != 2 || (state != 0 && state != 1)) ? (prevState != -1 || (state != 0 && state != 1)) ? false : true : true;
    }

    /**
     * Compares with Rect.equals, so listeners hear only real changes. The stored bound may be the
     * same object as mRootBounds or a side bound, because getPredictRecentsVisibleBound returns
     * those directly.
     */
    private void notifyRecentVisibleBoundChangedIfNeed(boolean needAnim, int prevState, int state) {
        Rect prevBound = this.mRecentsVisibleBound;
        Rect predictVisibleBound = getPredictRecentsVisibleBound();
        if (!prevBound.equals(predictVisibleBound)) {
            this.mRecentsVisibleBound = predictVisibleBound;
            onRecentsVisibleBoundChanged(needAnim, isTaskListChanged(prevState, state));
        }
    }

    /**
     * Minimized data from gestures is applied only while SoscSplitScreenController is not in split
     * mode.
     */
    private void preSetMinimizedStateIfNeed(boolean minimized, int minimizedPosition, int minimizedSize) {
        if (!SoscSplitScreenController.getInstance().isSplitMode()) {
            preSetMinimizedState(minimized, minimizedPosition, minimizedSize);
        }
    }
    public boolean isPredictHalfSplitMode() {
        return getPredictState() == 0 || getPredictState() == 1;
    }

    public boolean isPredictSplitMode() {
        return getPredictState() == 2;
    }

    public boolean isPredictNormalMode() {
        return getPredictState() == -1;
    }

    public void addRecentSoscListener(RecentSoscListener recentSoscListener) {
        this.mRecentSoscListeners.add(recentSoscListener);
    }

    public int getPredictMinimizedPosition() {
        return this.mMinimizedPosition;
    }

    /**
     * When not minimized, state 0 yields the right/bottom bounds, state 1 the left/top bounds, and
     * anything else the root bounds, all returned by reference. When minimized in half split, root
     * bounds are trimmed on one side by mMinimizedSize. Positions 0 and 1 use the size as the
     * absolute left or top coordinate, while other positions subtract it from the right or bottom.
     * For example, root (0,0,1080,2400) with size 100 at position 2 gives (0,0,980,2400). When
     * minimized in normal or split mode, the current bound is kept.
     */
    public Rect getPredictRecentsVisibleBound() {
        if (this.mIsMinimized) {
            if (!isPredictNormalMode() && !isPredictSplitMode()) {
                Rect minimizedBound = new Rect();
                int i = this.mMinimizedPosition;
                if (i == 0) {
                    minimizedBound.set(this.mMinimizedSize, this.mRootBounds.top, this.mRootBounds.right, this.mRootBounds.bottom);
                } else if (i == 1) {
                    minimizedBound.set(this.mRootBounds.left, this.mMinimizedSize, this.mRootBounds.right, this.mRootBounds.bottom);
                } else if (i == 2) {
                    minimizedBound.set(this.mRootBounds.left, this.mRootBounds.top, this.mRootBounds.right - this.mMinimizedSize, this.mRootBounds.bottom);
                } else {
                    minimizedBound.set(this.mRootBounds.left, this.mRootBounds.top, this.mRootBounds.right, this.mRootBounds.bottom - this.mMinimizedSize);
                }
                return minimizedBound;
            }
            Log.e("RecentsSoscStateHelper", "getPredictRecentsVisibleBound: in minimized, get state fail");
            return this.mRecentsVisibleBound;
        }
        int i2 = this.mState;
        if (i2 == 0) {
            return this.mRightOrBottomBounds;
        }
        if (i2 == 1) {
            return this.mLeftOrTopBounds;
        }
        return this.mRootBounds;
    }

    public int getPredictState() {
        return this.mState;
    }

    public Rect getRecentsVisibleBound() {
        return this.mRecentsVisibleBound;
    }

    public boolean isPredictMinimized() {
        return this.mIsMinimized;
    }

    /**
     * Passes mRecentsVisibleBound as it is when this runs, so a later change posted before this
     * runs is what listeners receive.
     */
    private void notifyRecentsVisibleBoundChanged(boolean needAnim, boolean taskListChanged) {
        for (RecentSoscListener recentSoscListener : this.mRecentSoscListeners) {
            if (needAnim) {
                recentSoscListener.onRecentsVisibleBoundChangedWithAnim(this.mRecentsVisibleBound, taskListChanged);
            } else {
                recentSoscListener.onRecentsVisibleBoundChanged(this.mRecentsVisibleBound, taskListChanged);
            }
        }
    }

    @Override // com.miui.home.recents.GestureSoscController.GestureProgressListener

    public void onGestureEnd(int touchRange, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, boolean isMinimized, int minimizedPosition, int minimizedSize, boolean isSplitImmersive) {
        this.mIsGestureStart = false;
        int prevState = this.mState;
        if (!SoscSplitScreenController.getInstance().isSplitMode()) {
            preSetSoscState(touchRange, rootBounds, leftOrTopBounds, rightOrBottomBounds, state);
        }
        preSetMinimizedStateIfNeed(isMinimized, minimizedPosition, minimizedSize);
        notifyRecentVisibleBoundChangedIfNeed(false, prevState, state);
    }

    @Override // com.miui.home.recents.GestureSoscController.GestureProgressListener
    public void onGestureStart(int touchRange, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, int prevState, boolean isMinimized, int minimizedPosition, int minimizedSize) {
        this.mIsGestureStart = true;
        preSetSoscState(touchRange, rootBounds, leftOrTopBounds, rightOrBottomBounds, state);
        preSetMinimizedStateIfNeed(isMinimized, minimizedPosition, minimizedSize);
        notifyRecentVisibleBoundChangedIfNeed(false, prevState, state);
    }

    /**
     * Applies every field even during a gesture and animates according to isNeedAnim.
     */
    public void onPreSoScStateChanged(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, boolean isMinimized, boolean isSplitMode, int minimizedPosition, int minimizedSize) {
        int prevState = this.mState;
        this.mRootBounds = rootBounds;
        this.mLeftOrTopBounds = leftOrTopBounds;
        this.mRightOrBottomBounds = rightOrBottomBounds;
        this.mState = state;
        this.mIsMinimized = isMinimized;
        this.mMinimizedPosition = minimizedPosition;
        this.mMinimizedSize = minimizedSize;
        Log.d("RecentsSoscStateHelper", "onPreSoScStateChanged: " + toString());
        notifyRecentVisibleBoundChangedIfNeed(isNeedAnim(state, prevState), prevState, state);
    }

    /**
     * Defers listener callbacks to TouchInteractionService.MAIN_THREAD_EXECUTOR; this method
     * itself may run on any thread.
     */
    public void onRecentsVisibleBoundChanged(boolean needAnim, boolean taskListChanged) {
        Log.d("RecentsSoscStateHelper", "onRecentsVisibleBoundChanged: bound = " + this.mRecentsVisibleBound + " isAnim = " + needAnim);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new RecentsSoscStateHelper$VisibleBoundChangedRunnable(this, needAnim, taskListChanged));
    }

    /** The main-thread step of onRecentsVisibleBoundChanged. */
    public void notifyRecentsVisibleBoundChangedOnMainThread(boolean needAnim, boolean taskListChanged) {
        notifyRecentsVisibleBoundChanged(needAnim, taskListChanged);
    }

    /**
     * Stores minimized data without notifying; a later notifyRecentVisibleBoundChangedIfNeed picks
     * it up.
     */
    public void preSetMinimizedState(boolean  isMinimized, int minimizedPosition, int minimizedSize) {
        this.mIsMinimized = isMinimized;
        this.mMinimizedPosition = minimizedPosition;
        this.mMinimizedSize = minimizedSize;
        Log.d("RecentsSoscStateHelper", "preSetMinimizedState: " + toString());
    }

    /**
     * Updates bounds, state and touch range only; minimized data is untouched and nobody is
     * notified.
     */
    public void preSetSoscState(int touchRange, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state) {
        this.mTouchRange = touchRange;
        this.mRootBounds = rootBounds;
        this.mLeftOrTopBounds = leftOrTopBounds;
        this.mRightOrBottomBounds = rightOrBottomBounds;
        this.mState = state;
        Log.d("RecentsSoscStateHelper", "preSetSoScState: " + toString());
    }

    public void removeRecentSoscListener(RecentSoscListener recentSoscListener) {
        this.mRecentSoscListeners.remove(recentSoscListener);
    }

    /**
     * Dropped entirely while a gesture is in progress. Otherwise it replaces all state and
     * notifies if the visible bound moved.
     */
    public void setSoScState(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, RunningTaskInfo primary, RunningTaskInfo secondary, boolean  isMinimized, int minimizedPosition, int minimizedSize) {
        if (mIsGestureStart) {
            return;
        }
        int prevState = this.mState;
        this.mRootBounds = rootBounds;
        this.mLeftOrTopBounds = leftOrTopBounds;
        this.mRightOrBottomBounds = rightOrBottomBounds;
        this.mState = state;
        this.mIsMinimized = isMinimized;
        this.mMinimizedPosition = minimizedPosition;
        this.mMinimizedSize = minimizedSize;
        Log.d("RecentsSoscStateHelper", "setSoScState: " + toString());
        notifyRecentVisibleBoundChangedIfNeed(isNeedAnim(state, prevState), prevState, state);
    }

    @Override
    public String toString() {
        return "RecentsSoscStateHelper{, mRootBounds=" + this.mRootBounds + ", mLeftOrTopBounds=" + this.mLeftOrTopBounds + ", mRightOrBottomBounds=" + this.mRightOrBottomBounds + ", mState=" + this.mState + ", mTouchRange=" + this.mTouchRange + ", mIsMinimized=" + this.mIsMinimized + ", mMinimizedPosition=" + this.mMinimizedPosition + ", mMinimizedSize=" + this.mMinimizedSize + '}';
    }

    /**
     * Receives the new visible bound and whether the state change altered the task list; the
     * WithAnim variant is chosen when isNeedAnim held.
     */
    public interface RecentSoscListener {
        void onRecentsVisibleBoundChanged(Rect bound, boolean taskListChanged);

        void onRecentsVisibleBoundChangedWithAnim(Rect bound, boolean taskListChanged);
    }
}
