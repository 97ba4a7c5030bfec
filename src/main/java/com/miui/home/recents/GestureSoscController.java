/*
 * Tracks the launcher's copy of the split-screen layout and turns gesture start and end events
 * into a predicted split state for listeners. Split-screen callbacks reach it through
 * onSoScStateChanged, which stores the latest state, bounds, top tasks and minimize data, updates
 * back-gesture handling, clears both forbid flags and forwards the change to GestureSoscListeners.
 * onGestureStart records the touch range and the state at gesture start, derives a predicted state
 * and minimize prediction, and notifies GestureProgressListeners. onGestureEnd refines that
 * prediction by gesture type and reports it to those listeners and to SoscSplitScreenController.
 * onPreSoScStateChanged raises two forbid flags, which clear on the next state change or after a
 * 2000 ms timeout on the main-thread handler.
 */
package com.miui.home.recents;

import android.app.ActivityManager;
import android.graphics.Rect;
import android.util.ArraySet;
import android.util.Log;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.android.systemui.shared.recents.sosc.SoscSplitScreenController.SoscSplitScreenListener;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.android.systemui.shared.recents.system.RecentsAnimationControllerCompat;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GestureSoscController implements SoscSplitScreenListener {
    private static final String TAG = "GestureSoscController";
    private static GestureSoscController sInstance;
    /**
     * Top task of the left/top stage as last passed to onSoScStateChanged; null until the first
     * callback.
     */
    private ActivityManager.RunningTaskInfo mLeftOrTopRunningTaskInfo;
    private ActivityManager.RunningTaskInfo mRightOrBottomRunningTaskInfo;
    /**
     * Actual minimize data from the last state callback; onGestureEnd copies these three into the
     * predicted values on a double fling.
     */
    private boolean mIsMinimized;
    private int mMinimizedPosition;
    private int mMinimizedSize;

    /**
     * Set by startForbidGesture, cleared by stopForbidGesture or by the timeout runnable 2000 ms
     * after it was posted.
     */
    private boolean mIsForbidGesture;
    private boolean mIsForbidLaunchSplit;
    /**
     * Guarded by synchronizing on the set itself, both when adding and while notifying; being a
     * set, adding the same listener twice keeps one entry.
     */
    private final Set<GestureProgressListener> mGestureProgressListener = new ArraySet<>();
    Runnable mForbidGestureSplitCallbackTimeOutRunnable;
    private boolean mIsPredictMinimized;
    private int mPredictMinimizedPosition;
    private int mPredictMinimizedSize;
    /**
     * Prediction of the state the gesture will lead to, using the same values as mState; -1 until
     * a gesture sets it.
     */
    private int mPredictState = -1;
    /**
     * Overwritten with the prediction at gesture start and end and with the real state in
     * onSoScStateChanged, so it holds whichever of these happened last.
     */
    private int mPredictAndCallbackState = -1;
    /**
     * Plain list without locking: duplicates are kept and each copy is called once per state
     * change.
     */
    private List<GestureSoscListener> mGestureSoscListeners;

    /** -1 normal mode, 0 or 1 half split, 2 split mode */
    private int mState = -1;
    /** 0 or 1 touches a single app, 2 touches the center */
    private int mTouchRange = 2;

    /**
     * Snapshot of mState when the gesture began; onGestureEnd compares it to detect a state change
     * during the gesture.
     */
    private int mStateOnGestureStart = -1;
    /**
     * These start empty and are then replaced by the Rect objects passed to onSoScStateChanged,
     * not copies; the getters hand out those same objects.
     */
    private Rect mRootBounds = new Rect(0, 0, 0, 0);
    private Rect mLeftOrTopBounds = new Rect(0, 0, 0, 0);
    /**
     * Null until the first onSoScStateChanged; getSplitRadio reads it.
     */
    private Rect mVisibleLeftOrTopBounds;
    private Rect mRightOrBottomBounds = new Rect(0, 0, 0, 0);
    private Rect mVisibleRightOrBottomBounds;
    private final Runnable mForbidLaunchSplitCallbackTimeOutRunnable;

    public GestureSoscController() {
        mGestureSoscListeners = new ArrayList<>();

        mForbidGestureSplitCallbackTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                mIsForbidGesture = false;
                Log.d(TAG, "stopForbidGesture, callback time out");
            }
        };

        mForbidLaunchSplitCallbackTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                mIsForbidLaunchSplit = false;
                Log.e(TAG, "forbid launch split callback time out");
            }
        };
    }

    /**
     * Creates the shared instance on first call and returns that same object on later calls.
     */
    public static GestureSoscController getInstance() {
        if (sInstance == null) {
            sInstance = new GestureSoscController();
        }
        return sInstance;
    }

    private boolean isHalfSplitState(int state) {
        return state == 0
                || state == 1;
    }

    private boolean isMinimizeStateChange(boolean nowMinimize, boolean lastMinimize) {
        return nowMinimize != lastMinimize;
    }

    /**
     * 非最小化状态下，半分屏切换或者半分屏切换全屏, 通知 recents backgesture 状态更新
     */
    private void notifyBackGestureStatusByHalfSplitAndNotMinimizeState(int nowState, int lastState, boolean nowMinimize, boolean lastMinimize) {
        Log.d(TAG, "notifyBackGestureStatusByHalfSplitAndNotMinimizeState, nowState = " + nowState + " lastState = " + lastState
                + " nowMinimized = " + nowMinimize + " lastMinimized = " + lastMinimize);
        // Four cases. Leaving half split while not minimized before (0 to -1): refresh from
        // launcher state. Staying in half split and becoming minimized: refresh. Entering half
        // split from another state while not minimized: show the back stub window. Staying in half
        // split and leaving minimized: show it as well. Any other combination does nothing here.
        if (!isHalfSplitState(nowState) && isHalfSplitState(lastState) && !lastMinimize) {
            notifyBackGestureStatusByLauncherState();
        } else if (isHalfSplitState(nowState) && isHalfSplitState(lastState) && nowMinimize && !lastMinimize) {
            notifyBackGestureStatusByLauncherState();
        } else if (isHalfSplitState(nowState) && !isHalfSplitState(lastState) && !nowMinimize) {
            showBackStubWindow();
        } else if (isHalfSplitState(nowState) && isHalfSplitState(lastState) && !nowMinimize && lastMinimize) {
            showBackStubWindow();
        }
    }

    private void notifyBackGestureStatusByLauncherState() {
        // The observed top activity is cleared before the launcher is asked to recompute
        // back-gesture status; with no launcher only the clearing happens.
        ActivityObserverLauncherImpl.getInstance().clearTopActivity();
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.notifyBackGestureStatus();
        }
    }

    private void notifyBackGestureStatusBySplitState(int nowState, int lastState, boolean nowMinimize, boolean lastMinimize) {
        // A minimize flip always refreshes first, and the half-split rules may act again. Example:
        // state 0 to 0 with minimize false to true refreshes twice, once here and once in the
        // second branch.
        if (isMinimizeStateChange(nowMinimize, lastMinimize)) {
            notifyBackGestureStatusByLauncherState();
        }
        notifyBackGestureStatusByHalfSplitAndNotMinimizeState(nowState, lastState, nowMinimize, lastMinimize);
    }

    private void postStopForbidGestureRunnable() {
        // Removing before posting keeps a single pending timeout and restarts its 2000 ms delay.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().removeCallbacks(mForbidGestureSplitCallbackTimeOutRunnable);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().postDelayed(mForbidGestureSplitCallbackTimeOutRunnable, 2000);
    }

    private void showBackStubWindow() {
        BaseRecentsImpl baseRecentsImpl = Application.getLauncherApplication().getRecentsImpl();
        // Without a recents implementation the back stub window is left as it is.
        if (baseRecentsImpl == null) {
            return;
        }
        baseRecentsImpl.updateFsgWindowVisibilityState(true, "typefrom_half_split");
    }

    /**
     * Only a predicted minimize yields a position: touch range 0 gives 2 and touch range 1 gives
     * 0; center touch or no predicted minimize gives -1.
     */
    private int updatePredictMinimizedPosition() {
        if (mIsPredictMinimized) {
            if (mTouchRange == 0) {
                return 2;
            } else if (mTouchRange == 1) {
                return 0;
            }
        }

        // means not minimized or default
        return -1;
    }

    /**
     * Runs at gesture start and again at gesture end when the state changed mid-gesture. Normal
     * mode predicts -1; half split touched on its own side predicts -1; full split touched at
     * range 0 predicts 1, at range 1 predicts 0, and at the center -1. A half split touched on the
     * other side, or an unknown state, only logs and leaves mPredictState as it was.
     */
    private void updatePredictStateFromGestureStart() {
        if (mState == -1) {
            mPredictState = -1;
        } else if (mState == 0) {
            if (mTouchRange == 0) {
                mPredictState = -1;
            } else {
                Log.e(TAG, "onGestureStart: SINGLE_OPEN_IN_LEFT_OR_TOP predict state error.");
            }
        } else if (mState == 1) {
            if (mTouchRange == 1) {
                mPredictState = -1;
            } else {
                Log.e(TAG, "onGestureStart: SINGLE_OPEN_IN_RIGHT_OR_BOTTOM predict state error.");
            }
        } else if (mState == 2) {
            if (mTouchRange == 0) {
                mPredictState = 1;
            } else if (mTouchRange == 1) {
                mPredictState = 0;
            } else {
                mPredictState = -1;
            }
        } else {
            Log.e(TAG, "onGestureStart, predict state error.");
        }
    }

    public void addGestureProgressListener(GestureProgressListener gestureProgressListener) {
        synchronized (mGestureProgressListener) {
            mGestureProgressListener.add(gestureProgressListener);
        }
    }

    public void addGestureSoscListener(GestureSoscListener gestureSoscListener) {
        this.mGestureSoscListeners.add(gestureSoscListener);
    }

    public void addSoscSplitScreenListener() {
        SoscSplitScreenController.getInstance().addSoscSplitScreenListener(this);
    }

    /**
     * In half split the position returned is the other side: state 0 gives 1, state 1 gives 0, any
     * other state gives -1.
     */
    public int getLaunchHalfSplitTaskPosition() {
        int launchPosition;
        if (getState() == 0) {
            launchPosition = 1;
        } else if (getState() == 1) {
            launchPosition = 0;
        }else{
            launchPosition = -1;
        }
        return launchPosition;
    }

    public Rect getLeftOrTopBounds() {
        return mLeftOrTopBounds;
    }

    public ActivityManager.RunningTaskInfo getLeftOrTopRunningTaskInfo() {
        return mLeftOrTopRunningTaskInfo;
    }

    public int getPredictAndCallbackState() {
        return mPredictAndCallbackState;
    }

    public int getPredictState() {
        return mPredictState;
    }

    public ActivityManager.RunningTaskInfo getRightOrBottoRunningTaskInfo() {
        return mRightOrBottomRunningTaskInfo;
    }

    public Rect getRightOrBottomBounds() {
        return mRightOrBottomBounds;
    }

    /**
     * Needs a prior onSoScStateChanged, since the visible bounds are null before it. Example:
     * visible left/top width 1200 in a 2400-wide root gives 0.5. The float math means a zero root
     * width yields Infinity or NaN, not an exception.
     */
    public float getSplitRadio() {
        return 1.0f * mVisibleLeftOrTopBounds.width() / mRootBounds.width();
    }

    public int getState() {
        return mState;
    }

    public boolean isForbidGesture() {
        return mIsForbidGesture;
    }

    public boolean isForbidLaunchSplit() {
        return mIsForbidLaunchSplit;
    }

    public boolean isHalfSplitAndNotMinimize() {
        return isHalfSplitMode() && !isMinimized();
    }

    public boolean isHalfSplitMode() {
        return mState == 0
                || mState == 1;
    }

    public boolean isMinimized() {
        return mIsMinimized;
    }

    public boolean isNormalMode() {
        return mState == -1;
    }

    public boolean isPredictAndCallbackHalfSplitMode() {
        return getPredictAndCallbackState() == 0
                || getPredictAndCallbackState() == 1;
    }

    public boolean isPredictAndCallbackSplitMode() {
        return getPredictAndCallbackState() == 2;
    }

    public boolean isSplitMode() {
        return mState == 2;
    }

    /**
     * Does current Folding device IsSplitRadio1_9Mode
     * @return whether current split radio is 1:9
     */
    public boolean isSplitRadio1_9Mode() {
        if (!DeviceConfig.isFoldDevice()) {
            return false;
        }
        boolean isRadio1_9Mode = false;
        if (!isNormalMode()) {
            // Uses the raw right/bottom left edge against device width. Example: edge at 800 on a
            // 2400-wide device gives 0.33, below 0.4, so true. Normal mode and non-fold devices
            // always give false.
            isRadio1_9Mode = (float) mRightOrBottomBounds.left / DeviceConfig.getDeviceWidth() < 0.4;
        }
        return isRadio1_9Mode;
    }

    /**
     * Does current Folding device IsSplitRadio9_1Mode
     * @return whether current split radio is 9:1
     */
    public boolean isSplitRadio9_1Mode() {
        if (!DeviceConfig.isFoldDevice()) {
            return false;
        }
        boolean isRadio9_1Mode = false;
        if (!isNormalMode()) {
            // Example: left/top right edge at 1600 on a 2400-wide device gives 0.67, above 0.6, so
            // true.
            isRadio9_1Mode = (float) mLeftOrTopBounds.right / DeviceConfig.getDeviceWidth() > 0.6;
        }
        return isRadio9_1Mode;
    }

    public boolean isTouchCenterRange() {
        return mTouchRange == 2;
    }

    public boolean isTouchSingleApp() {
        return mTouchRange == 0
                || mTouchRange == 1;
    }

    /**
     * gestureType 1 and 2 are the two double flings and 3 a single fling; any other value changes
     * no prediction through the gesture-type branches and copies no minimize data.
     */
    public void onGestureEnd(int gestureType, boolean enterRecentAnim) {
        boolean isDoubleLeftRightFlingGesture = gestureType == 1;
        boolean isDoubleUpDownFlingGesture = gestureType == 2;
        boolean isDoubleFlingGesture = isDoubleLeftRightFlingGesture || isDoubleUpDownFlingGesture;
        boolean isSingleFlingGesture = gestureType == 3;

        // Update and set predict state.
        if (mState != mStateOnGestureStart) { // State changed since the gesture started.
            // Re-derives the start-time prediction from the current state, so the branches below
            // start from a value consistent with it.
            updatePredictStateFromGestureStart();
        }
        if (mState == -1) { // Currently is normal mode.
            // In normal mode only a double fling changes the prediction: left-right predicts full
            // split (2) if the recents animation was entered, otherwise -1; up-down predicts -1.
            if (isDoubleLeftRightFlingGesture && enterRecentAnim) {
                mPredictState = 2;
            } else if (isDoubleLeftRightFlingGesture && !enterRecentAnim) {
                mPredictState = -1;
            } else if (isDoubleUpDownFlingGesture) {
                mPredictState = -1;
            }
        } else if (mState == 2) { // Currently is split mode.
            // In full split a center touch follows the normal-mode rule, while a single-app touch
            // or an up-down double fling keeps the prediction at 2.
            if (isDoubleLeftRightFlingGesture && isTouchCenterRange() && enterRecentAnim) {
                mPredictState = 2;
            } else if (isDoubleLeftRightFlingGesture && isTouchCenterRange() && !enterRecentAnim) {
                mPredictState = -1;
            } else if (isDoubleLeftRightFlingGesture && isTouchSingleApp()) {
                mPredictState = 2;
            } else if (isDoubleUpDownFlingGesture) {
                mPredictState = 2;
            }
        } else if (mState == 0) { // Currently is single open(left) mode.
            // In half split only an up-down double fling changes the prediction, and it predicts
            // the current half-split side.
            if (isDoubleUpDownFlingGesture) {
                mPredictState = 0;
            }
        } else if (mState == 1) { // Currently is single open(right) mode.
            if (isDoubleUpDownFlingGesture) {
                mPredictState = 1;
            }
        } else {
            Log.e(TAG, "onGestureEnd, predict state error.");
        }

        // A double fling drops the start-time minimize prediction in favour of the actual minimize
        // values; a single fling keeps what onGestureStart predicted.
        if (isDoubleFlingGesture) {
            mIsPredictMinimized = mIsMinimized;
            mPredictMinimizedPosition = mMinimizedPosition;
            mPredictMinimizedSize = mMinimizedSize;
        }

        // Listeners are notified under the set lock first, then SoscSplitScreenController receives
        // the same predicted state.
        mPredictAndCallbackState = mPredictState;
        synchronized (mGestureProgressListener) {
            for (GestureProgressListener gestureProgressListener : mGestureProgressListener) {
                gestureProgressListener.onGestureEnd(mTouchRange, mRootBounds, mLeftOrTopBounds, mRightOrBottomBounds,
                        mPredictState, mIsPredictMinimized, mPredictMinimizedPosition, mPredictMinimizedSize, isSingleFlingGesture);
            }
        }
        SoscSplitScreenController.getInstance().onGestureEnd(getPredictState(), isSingleFlingGesture);
        Log.d(TAG, "onGestureEnd: mTouchRange = " + mTouchRange + ", mState = " + mState + ", mRootBounds = " + mRootBounds
                + ", mLeftOrTopBounds = " + mLeftOrTopBounds + ", mRightOrBottomBounds = " + mRightOrBottomBounds
                + ", mPredictState = " + mPredictState
                + ", mIsPredictMinimized = " + mIsPredictMinimized + ", mPredictMinimizedPosition = " + mPredictMinimizedPosition
                + ", mPredictMinimizedSize = " + mPredictMinimizedSize);
    }

    /**
     * Order matters: the start state is captured before predicting, and mIsPredictMinimized is set
     * before updatePredictMinimizedPosition and the size lookup read it. Example: pad in portrait,
     * state 2, touch range 0 gives prediction 1, predicted minimized, position 2 and the preload
     * minimized size from SoscSplitScreenController.
     */
    public void onGestureStart(int touchRange) {
        mTouchRange = touchRange;
        mStateOnGestureStart = mState;
        updatePredictStateFromGestureStart();
        mIsPredictMinimized = isTouchSingleApp() && isSplitMode()
                && Utilities.isPadDevice() && !DeviceConfig.isScreenOrientationLandscape();
        mPredictMinimizedPosition = updatePredictMinimizedPosition();
        mPredictMinimizedSize = mIsPredictMinimized ? SoscSplitScreenController.getInstance().getPreloadMinimizedSize() : 0;
        mPredictAndCallbackState = mPredictState;
        synchronized (mGestureProgressListener) {
            for (GestureProgressListener gestureProgressListener : mGestureProgressListener) {
                gestureProgressListener.onGestureStart(mTouchRange, mRootBounds, mLeftOrTopBounds, mRightOrBottomBounds,
                        mPredictState, mState, mIsPredictMinimized, mPredictMinimizedPosition, mPredictMinimizedSize);
            }
        }
        Log.d(TAG, "onGestureStart: mTouchRange = " + mTouchRange + ", mState = " + mState + ", mRootBounds = " + mRootBounds
                + ", mLeftOrTopBounds = " + mLeftOrTopBounds + ", mRightOrBottomBounds = " + mRightOrBottomBounds
                + ", mPredictState = " + mPredictState
                + ", mIsPredictMinimized = " + mIsPredictMinimized + ", mPredictMinimizedPosition = " + mPredictMinimizedPosition
                + ", mPredictMinimizedSize = " + mPredictMinimizedSize);
    }

    /**
     * Nothing to do on init; state arrives through onSoScStateChanged.
     */
    @Override
    public void onInitSoscSplitScreen() {
    }

    /**
     * Before any split change both gestures and split launches are blocked; the arguments are not
     * used.
     */
    @Override
    public void onPreSoScStateChanged(Rect rootBounds, Rect lotBounds, Rect robBounds, int targetState, boolean isMinimized, boolean needWM, int hideOrAppearPosition, int oldPosition) {
        startForbidGesture();
        startForbidLaunchSplit();
    }

    public void onSoScStateChanged(Rect rootBounds, Rect lotBounds, Rect robBounds, int state, ActivityManager.RunningTaskInfo lotTopTaskInfo, ActivityManager.RunningTaskInfo robTopTaskInfo, boolean isMinimized, int minimizedPosition, int minimizedSize) {
        // Runs before the fields are overwritten because it compares the new state and minimize
        // flag with the stored ones.
        notifyBackGestureStatusBySplitState(state, mState, isMinimized, mIsMinimized);
        mState = state;
        mPredictAndCallbackState = state;
        mRootBounds = rootBounds;
        mLeftOrTopBounds = lotBounds;
        // Only the visible copies are cropped to the screen; listeners and getters get the
        // uncropped bounds.
        mVisibleLeftOrTopBounds = com.miui.home.recents.util.Utilities.cropRectInsideScreenBounds(lotBounds);
        mRightOrBottomBounds = robBounds;
        mVisibleRightOrBottomBounds = com.miui.home.recents.util.Utilities.cropRectInsideScreenBounds(robBounds);
        mLeftOrTopRunningTaskInfo = lotTopTaskInfo;
        mRightOrBottomRunningTaskInfo = robTopTaskInfo;
        mIsMinimized = isMinimized;
        mMinimizedPosition = minimizedPosition;
        mMinimizedSize = minimizedSize;
        // A completed state change ends both forbid windows and cancels their pending timeouts.
        stopForbidGesture();
        stopForbidLaunchSplit();
        for (GestureSoscListener gestureSoscListener : mGestureSoscListeners) {
            gestureSoscListener.onSoscStateChanged(rootBounds, lotBounds, robBounds, state, isMinimized, minimizedSize);
        }
        Log.d(TAG, "onSoScStateChanged: rootBounds = " + rootBounds
                + ", lotBounds = " + lotBounds + "， robBounds = " + robBounds
                + ", state = " + state  + ", isMinimized = " + isMinimized
                + ", minimizedPosition = " + minimizedPosition
                + ", minimizedSize = " + minimizedSize
                + ", lotTopTaskInfo = " + lotTopTaskInfo
                + ", robTopTaskInfo = " + robTopTaskInfo);
    }

    /**
     * Stage position and task stage callbacks are ignored here.
     */
    @Override
    public void onStagePositionChanged(int i, int i1) {
    }

    @Override
    public void onTaskStageChanged(int i, int i1, boolean b) {
    }

    public void removeGestureSoscListener(GestureSoscListener gestureSoscListener) {
        this.mGestureSoscListeners.remove(gestureSoscListener);
    }

    /**
     * Only the call that raises the flag posts the timeout; repeated calls while it is set do not
     * extend the window, unlike startForbidLaunchSplit.
     */
    public void startForbidGesture() {
        if (!mIsForbidGesture) {
            mIsForbidGesture = true;
            Log.d(TAG, "startForbidGesture");
            postStopForbidGestureRunnable();
        }
    }

    /**
     * The task stays the split's top window: the gesture's recents animation (controller, when one
     * runs) ends back in the app and the task comes to the front.
     */
    public void startTopWindow(RecentsAnimationControllerCompat controller,
            ActivityManager.RunningTaskInfo taskInfo) {
        // Logs taskId -1 when no task is given.
        Log.d(TAG, "startTopWindow task=" + (taskInfo != null ? taskInfo.taskId : -1));
        if (controller != null) {
            // The recents animation is finished first, then the task, if any, is started from
            // recents by its id.
            controller.finish(false, false);
        }
        if (taskInfo != null) {
            ActivityManagerWrapper.getInstance().startActivityFromRecents(taskInfo.taskId);
        }
    }

    /**
     * Every call restarts the 2000 ms timeout, even when the flag was already set.
     */
    public void startForbidLaunchSplit() {
        mIsForbidLaunchSplit = true;
        Log.d(TAG, "startForbidLaunchSplit");
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().removeCallbacks(mForbidLaunchSplitCallbackTimeOutRunnable);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().postDelayed(mForbidLaunchSplitCallbackTimeOutRunnable, 2000);
    }

    /**
     * Cancelling the timeout stops it from clearing the flag and logging later.
     */
    public void stopForbidGesture() {
        mIsForbidGesture = false;
        Log.d(TAG, "stopForbidGesture");
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().removeCallbacks(mForbidGestureSplitCallbackTimeOutRunnable);
    }
    public void stopForbidLaunchSplit() {
        mIsForbidLaunchSplit = false;
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().removeCallbacks(mForbidLaunchSplitCallbackTimeOutRunnable);
        Log.d(TAG, "stopForbidLaunchSplit");
    }

    /**
     * Callbacks run on the caller's thread while the listener set is locked; predicted state uses
     * the same values as the actual state.
     */
    public interface GestureProgressListener {
        void onGestureEnd(int touchRange, Rect rootBounds, Rect leftTopBounds, Rect rightBottomBounds, int predictState, boolean isPredictMinimized, int predictMinimizedPosition, int predictMinimizedSize, boolean isSingleFlingGesture);
        void onGestureStart(int touchRange, Rect rootBounds, Rect leftTopBounds, Rect rightBottomBounds, int predictState, int state, boolean isPredictMinimized, int predictMinimizedPosition, int predictMinimizedSize);
    }

    /**
     * Called once per registered entry on every onSoScStateChanged, with the uncropped bounds and
     * the actual state.
     */
    public interface GestureSoscListener {
        void onSoscStateChanged(Rect rootBounds, Rect leftTopBounds, Rect rightBottomBounds, int split, boolean isMinimized, int minimizedSize);
    }
}
