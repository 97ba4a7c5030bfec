package com.android.systemui.shared.recents.sosc;

import android.app.ActivityManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.wm.shell.sosc.ISoScSplitScreenListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for system UI's shared SoscSplitScreenController, the launcher's end of the window
 * manager shell's split screen ("sosc"). The split screen is the host's: this controller is the
 * listener binder the shell reports to, keeps the last state reported (none yet: the whole
 * display as root, state -1, full screen) and hands each report on to the listeners added here.
 * Requests to the shell (divider, ratio, gesture end) are logged, as no shell runs here.
 */
public class SoscSplitScreenController extends ISoScSplitScreenListener.Stub {
    private static final String TAG = "SoscSplitScreenController";
    private static final SoscSplitScreenController sInstance = new SoscSplitScreenController();

    private final List<SoscSplitScreenListener> mListeners = new CopyOnWriteArrayList<>();
    private Rect mRootBounds = displayBounds(false);
    private Rect mLeftOrTopBounds = new Rect();
    private Rect mRightOrBottomBounds = new Rect();
    private int mState = -1;
    private boolean mIsMinimized;
    private int mMinimizedPosition = -1;
    private int mMinimizedSize;

    public static SoscSplitScreenController getInstance() {
        return sInstance;
    }

    /** The display in portrait or landscape, whichever way it is held now. */
    private static Rect displayBounds(boolean landscape) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return landscape ? new Rect(0, 0, longSide, shortSide) : new Rect(0, 0, shortSide, longSide);
    }

    /** The state is known from the start, so a listener added is told at once that it can read it. */
    public void addSoscSplitScreenListener(SoscSplitScreenListener listener) {
        mListeners.add(listener);
        listener.onInitSoscSplitScreen();
    }

    /** The last reported split, under the keys the shell uses. */
    public Bundle getSoScSplitInfo() {
        Bundle info = new Bundle();
        info.putParcelable("RootBounds", new Rect(mRootBounds));
        info.putParcelable("LeftOrTopBounds", new Rect(mLeftOrTopBounds));
        info.putParcelable("RightOrBottomBounds", new Rect(mRightOrBottomBounds));
        info.putInt("SoScState", mState);
        info.putBoolean("Minimized", mIsMinimized);
        info.putInt("mMinimizedPostion", mMinimizedPosition);
        info.putInt("MinimizedSize", mMinimizedSize);
        return info;
    }

    /** The screen is split in any way (half split or split); -1 is full screen. */
    public boolean isSplitMode() {
        return mState != -1;
    }

    public boolean isHalfSplitMode() {
        return mState == 0 || mState == 1;
    }

    /** The preset 1:1 split: top and bottom halves in portrait, left and right ones in landscape. */
    public Rect getPreloadBoundsPortLeftOrTopFold_1_1() {
        Rect display = displayBounds(false);
        return new Rect(0, 0, display.right, display.bottom / 2);
    }

    public Rect getPreloadBoundsPortRightOrBottomFold_1_1() {
        Rect display = displayBounds(false);
        return new Rect(0, display.bottom / 2, display.right, display.bottom);
    }

    public Rect getPreloadBoundsLandLeftOrTopFold_1_1() {
        Rect display = displayBounds(true);
        return new Rect(0, 0, display.right / 2, display.bottom);
    }

    public Rect getPreloadBoundsLandRightOrBottomFold_1_1() {
        Rect display = displayBounds(true);
        return new Rect(display.right / 2, 0, display.right, display.bottom);
    }

    /** The size of a minimized app window is the shell's setting; with no shell nothing is minimized. */
    public int getPreloadMinimizedSize() {
        return 0;
    }

    public void setSplitRatio(float ratio) {
        Log.d(TAG, "setSplitRatio " + ratio + ": no shell to move the divider");
    }

    public void updateDividerFixedState(boolean fixed) {
        Log.d(TAG, "updateDividerFixedState " + fixed + ": no shell to fix the divider");
    }

    public void onGestureEnd(int predictState, boolean isSingleFlingGesture) {
        Log.d(TAG, "onGestureEnd predictState=" + predictState + " singleFling=" + isSingleFlingGesture + ": no shell to tell");
    }

    @Override
    public void onPreSoScStateChanged(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, boolean isMinimized, boolean needWM, int minimizedPosition, int minimizedSize) {
        for (SoscSplitScreenListener listener : mListeners) {
            listener.onPreSoScStateChanged(rootBounds, leftOrTopBounds, rightOrBottomBounds, state, isMinimized, needWM, minimizedPosition, minimizedSize);
        }
    }

    @Override
    public void onSoScStateChanged(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, ActivityManager.RunningTaskInfo lotTopTaskInfo, ActivityManager.RunningTaskInfo robTopTaskInfo, boolean isMinimized, int minimizedPosition, int minimizedSize) {
        mRootBounds = rootBounds;
        mLeftOrTopBounds = leftOrTopBounds;
        mRightOrBottomBounds = rightOrBottomBounds;
        mState = state;
        mIsMinimized = isMinimized;
        mMinimizedPosition = minimizedPosition;
        mMinimizedSize = minimizedSize;
        for (SoscSplitScreenListener listener : mListeners) {
            listener.onSoScStateChanged(rootBounds, leftOrTopBounds, rightOrBottomBounds, state, lotTopTaskInfo, robTopTaskInfo, isMinimized, minimizedPosition, minimizedSize);
        }
    }

    @Override
    public void onStagePositionChanged(int stage, int position) {
        for (SoscSplitScreenListener listener : mListeners) {
            listener.onStagePositionChanged(stage, position);
        }
    }

    @Override
    public void onTaskStageChanged(int taskId, int stage, boolean visible) {
        for (SoscSplitScreenListener listener : mListeners) {
            listener.onTaskStageChanged(taskId, stage, visible);
        }
    }

    /** Hears the split screen: once it can be read, before and after each change, and its stages. */
    public interface SoscSplitScreenListener {
        void onInitSoscSplitScreen();

        void onPreSoScStateChanged(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, boolean isMinimized, boolean needWM, int minimizedPosition, int minimizedSize);

        void onSoScStateChanged(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, ActivityManager.RunningTaskInfo lotTopTaskInfo, ActivityManager.RunningTaskInfo robTopTaskInfo, boolean isMinimized, int minimizedPosition, int minimizedSize);

        void onStagePositionChanged(int stage, int position);

        void onTaskStageChanged(int taskId, int stage, boolean visible);
    }
}
