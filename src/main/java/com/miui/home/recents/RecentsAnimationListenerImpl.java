package com.miui.home.recents;

import android.graphics.Rect;
import android.util.Log;

import com.android.systemui.shared.recents.system.RecentsAnimationControllerCompat;
import com.android.systemui.shared.recents.system.RecentsAnimationListener;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.recents.util.Executors;
import com.miui.home.recents.util.RemoteAnimationTargetSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's side of one recents animation (ActivityManagerWrapper.startRecentsActivity): it
 * keeps the controller and the app windows the system hands over at the start, and tells its
 * SwipeAnimationListeners of the start, a cancel and windows that appear meanwhile. It ends the
 * animation through the controller, at once or off the main thread, and for a split screen
 * ("sosc") gesture tells the gesture's split controller how the gesture ended first.
 */
public class RecentsAnimationListenerImpl implements RecentsAnimationListener {
    private static final String TAG = "RecentsAnimationListenerImpl";
    /** The gesture type GestureSoscController.onGestureEnd takes for a single quick fling. */
    private static final int GESTURE_TYPE_SINGLE_FLING = 3;
    private static final int GESTURE_TYPE_NONE = 0;

    /** Hears how the recents animation goes. */
    public interface SwipeAnimationListener {
        void onRecentsAnimationStart(RecentsAnimationListenerImpl listener);

        void onRecentsAnimationCanceled(boolean aborted);

        void onTasksAppeared(RemoteAnimationTargetCompat[] apps);

        void onTaskAppeared(RemoteAnimationTargetCompat app);
    }

    private final List<SwipeAnimationListener> mListeners = new ArrayList<>();
    private RecentsAnimationControllerCompat mController;
    /** The app windows the animation moves (the closing ones), from its start on. */
    public RemoteAnimationTargetSet mRemoteAnimationTargetSet;
    /** The home screen's bounds while an app is docked beside it; null when none is. */
    public Rect mInimizedHomeBounds;
    private boolean mIsStart;
    private boolean mWindowThresholdCrossed;

    public void addListener(SwipeAnimationListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onAnimationStart(RecentsAnimationControllerCompat controller, RemoteAnimationTargetCompat[] apps,
            Rect homeContentInsets, Rect minimizedHomeBounds) {
        mController = controller;
        mRemoteAnimationTargetSet = new RemoteAnimationTargetSet(apps, RemoteAnimationTargetCompat.MODE_CLOSING);
        mInimizedHomeBounds = minimizedHomeBounds;
        for (SwipeAnimationListener listener : new ArrayList<>(mListeners)) {
            listener.onRecentsAnimationStart(this);
        }
    }

    @Override
    public void onAnimationCanceled(boolean aborted) {
        Log.d(TAG, "onAnimationCanceled aborted=" + aborted);
        mIsStart = false;
        for (SwipeAnimationListener listener : new ArrayList<>(mListeners)) {
            listener.onRecentsAnimationCanceled(aborted);
        }
    }

    @Override
    public void onTasksAppeared(RemoteAnimationTargetCompat[] apps) {
        for (SwipeAnimationListener listener : new ArrayList<>(mListeners)) {
            listener.onTasksAppeared(apps);
            for (RemoteAnimationTargetCompat app : apps) {
                listener.onTaskAppeared(app);
            }
        }
    }

    public RemoteAnimationTargetSet getTargetSet() {
        return mRemoteAnimationTargetSet;
    }

    /** The window of the task among those handed over at the start; null when it is not one. */
    public RemoteAnimationTargetCompat findRemoteAnimationTargetCompat(int taskId) {
        return mRemoteAnimationTargetSet != null ? mRemoteAnimationTargetSet.findTask(taskId) : null;
    }

    /** Whether the launcher's animation of the handed-over windows has started. */
    public void setIsStart(boolean isStart) {
        mIsStart = isStart;
    }

    public void hideCurrentInputMethod() {
        if (mController != null) {
            mController.hideCurrentInputMethod();
        }
    }

    /**
     * Ends the animation now, on the calling thread: toRecents keeps the recents (home) activity
     * in front, else the app comes back.
     */
    public void finishControllerDirectly(boolean toRecents, boolean sendUserLeaveHint) {
        Log.d(TAG, "finishControllerDirectly toRecents=" + toRecents + " isStart=" + mIsStart);
        mIsStart = false;
        if (mController != null) {
            mController.finish(toRecents, sendUserLeaveHint);
        }
    }

    /**
     * A split screen gesture ends (quickly, with a fling, when isQuickFinish): on the main
     * thread, the gesture's split controller hears of it, then the animation ends.
     */
    public void finishSoscController(boolean isQuickFinish, boolean toRecents, boolean sendUserLeaveHint) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new RecentsAnimationListenerImpl$FinishSoscControllerRunnable(
                this, isQuickFinish ? GESTURE_TYPE_SINGLE_FLING : GESTURE_TYPE_NONE, toRecents, sendUserLeaveHint));
    }

    void finishSoscControllerOnMainThread(int gestureType, boolean toRecents, boolean sendUserLeaveHint) {
        finishSoscControllerNow(gestureType, toRecents, sendUserLeaveHint);
    }

    /** As finishSoscController, off the main thread (the launcher's helper thread). */
    public void finishSoscControllerAsync(boolean isQuickFinish, boolean toRecents, boolean sendUserLeaveHint) {
        Executors.UI_HELPER_EXECUTOR.execute(new RecentsAnimationListenerImpl$FinishSoscControllerAsyncRunnable(
                this, isQuickFinish ? GESTURE_TYPE_SINGLE_FLING : GESTURE_TYPE_NONE, toRecents, sendUserLeaveHint));
    }

    void finishSoscControllerOnHelperThread(int gestureType, boolean toRecents, boolean sendUserLeaveHint) {
        finishSoscControllerNow(gestureType, toRecents, sendUserLeaveHint);
    }

    private void finishSoscControllerNow(int gestureType, boolean toRecents, boolean sendUserLeaveHint) {
        Log.d(TAG, "finishSoscController gestureType=" + gestureType + " toRecents=" + toRecents);
        GestureSoscController.getInstance().onGestureEnd(gestureType, toRecents);
        finishControllerDirectly(toRecents, sendUserLeaveHint);
    }

    /**
     * The window passed (crossed) or came back under the distance from which the gesture leaves
     * the app: once it is past, the app's keyboard goes away. Applied on the helper thread.
     */
    public void setWindowThresholdCrossed(boolean crossed) {
        Executors.UI_HELPER_EXECUTOR.execute(new RecentsAnimationListenerImpl$WindowThresholdCrossedRunnable(this, crossed));
    }

    void applyWindowThresholdCrossed(boolean crossed) {
        if (crossed && !mWindowThresholdCrossed) {
            hideCurrentInputMethod();
        }
        mWindowThresholdCrossed = crossed;
    }
}
