/*
 * Turns split-screen (sosc) callbacks from SoscSplitScreenController and gesture predictions from
 * GestureSoscController into SoscEvent objects and dispatches them to registered SoscingListener
 * observers. Gesture and state callbacks feed filterAndExecuteSoscEvent, which validates the
 * bounds and compares the event against mLastEvent and mSoscEvent. It then either stores the event
 * silently or queues a SoscChangeRunnable on an executor. The runnable's constructor updates
 * controller state at once; its run() later cancels running animations if asked, hands the event
 * to observers and only then updates mLastEvent. Configuration changes and resume replay skipped
 * events and refit half-split bounds to the new window or orientation.
 */
package com.miui.home.launcher;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.recents.GestureSoscController;
import com.miui.home.recents.util.Executors;
import com.miui.launcher.sosc.interfaces.SoscingListener;
import com.miui.launcher.sosc.module.SoscEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import miuix.device.DeviceUtils;

/**
 * A single process-wide instance is created eagerly in sInstance. Its constructor registers it
 * with both source controllers, and other code reaches it through getInstance().
 */
public class LauncherSoscController implements SoscSplitScreenController.SoscSplitScreenListener, GestureSoscController.GestureProgressListener {
    private static final LauncherSoscController sInstance = new LauncherSoscController();
    /**
     * Public and mutable, it gates the verbose logging below; the constructor sets it back to true
     * when the singleton is built.
     */
    public static boolean SOSC_LOG_ENABLE = true;
    /**
     * Set once initSoscEvent has read the split info successfully; resetSoscEvent clears it so the
     * next init reads again.
     */
    private boolean isInit = false;
    /**
     * True when the latest accepted event kept half-split state 0 or 1 but flipped minimized; read
     * through isSoscChangeByFoldingOnHalfSplit.
     */
    private boolean mIsSoscChangeByFoldingOnHalfSplit;
    /**
     * Created lazily on the first register, so null means no listener was ever registered; the
     * dispatch and cancel loops skip it then.
     */
    private List<SoscingListener> mObservers;
    /**
     * A non-predicted full-state event that was rejected for mismatched window bounds;
     * handleSkippedEvent checks only whether it is present, never its contents.
     */
    private SoscEvent mSkippedEvent;
    /**
     * The event last dispatched or silently accepted; diffs against it decide whether a new event
     * gets dispatched.
     */
    private final SoscEvent mLastEvent;
    /**
     * The newest target state. It is updated as soon as a SoscChangeRunnable is constructed,
     * before that runnable runs, and is read by the half-split helpers and getSoscEvent.
     */
    private final SoscEvent mSoscEvent;
    /**
     * The same object held by the most recently constructed runnable, so setting its cancel flag
     * suppresses that pending dispatch.
     */
    private SoscEvent mSoscingEvent;

    /**
     * Work is split in time: the constructor changes controller state immediately on the caller's
     * thread, while run() dispatches later on whichever executor the runnable is posted to.
     */
    public static class SoscChangeRunnable implements Runnable {
        private SoscEvent mBulletEvent;
        private boolean mDoCancel;
        private final WeakReference<LauncherSoscController> mRefs;

        public SoscChangeRunnable(LauncherSoscController launcherSoscController, SoscEvent soscEvent, boolean doCancel) {
            // With only a weak reference, run() does nothing if the controller is no longer
            // reachable.
            mRefs = new WeakReference<>(launcherSoscController);
            mBulletEvent = new SoscEvent(soscEvent);
            mDoCancel = doCancel;
            // The previously pending event is flagged cancelled before mSoscingEvent is
            // overwritten below; reversing the order would flag the new event instead.
            if (mDoCancel) {
                launcherSoscController.stopSoscingEventDispatching();
            }
            // mSoscEvent becomes the target right away, so filterAndExecuteSoscEvent compares
            // later events against it even before this runnable runs.
            launcherSoscController.mSoscEvent.setTo(soscEvent);
            launcherSoscController.mSoscingEvent = mBulletEvent;
            DeviceConfig.updateRotate(Application.getInstance());
        }

        @Override
        public void run() {
            LauncherSoscController controller = mRefs.get();
            if (controller != null) {
                // Observers stop their current animation before they receive the replacing event.
                if (mDoCancel) {
                    controller.cancelSoscingAnim();
                }
                // onSoscChange drops the event if a newer runnable flagged it cancelled in the
                // meantime.
                controller.onSoscChange(mBulletEvent);
            }
        }
    }

    /**
     * Runs during class initialisation of sInstance, so the singleton starts receiving callbacks
     * without a separate setup call.
     */
    private LauncherSoscController() {
        mSoscEvent = new SoscEvent();
        mLastEvent = new SoscEvent();
        addSoscSplitScreenListener();
        addGestureProgressListener();
        SOSC_LOG_ENABLE = true;
    }

    private void addGestureProgressListener() {
        GestureSoscController.getInstance().addGestureProgressListener(this);
    }

    /**
     * Defaults isInOverview to false.
     */
    private void filterAndExecuteSoscEvent(boolean predict, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int soscState, boolean isMinimized, int minimizedPosition, int minimizedSize) {
        filterAndExecuteSoscEvent(predict, rootBounds, leftOrTopBounds, rightOrBottomBounds, soscState, isMinimized, minimizedPosition, minimizedSize, false);
    }

    /**
     * Passes null task infos, because the gesture and pre-change paths have none.
     */
    private void filterAndExecuteSoscEvent(boolean predict, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int soscState, boolean isMinimized, int minimizedPosition, int minimizedSize, boolean isInOverview) {
        filterAndExecuteSoscEvent(predict, rootBounds, leftOrTopBounds, rightOrBottomBounds, soscState, isMinimized, minimizedPosition, minimizedSize, isInOverview, null, null);
    }

    /**
     * predict marks events guessed from gestures or pre-change callbacks; only non-predicted
     * events can be saved as mSkippedEvent. Invalid bounds are logged and dropped without touching
     * any state.
     */
    private void filterAndExecuteSoscEvent(boolean predict, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int soscState, boolean isMinimized, int minimizedPosition, int minimizedSize, boolean isInOverview, ActivityManager.RunningTaskInfo lotTopTaskInfo, ActivityManager.RunningTaskInfo robTopTaskInfo) {
        // A second full-state (-1) event in a row is dropped before any bounds work.
        if (soscState == -1 && soscState == mLastEvent.state) {
            Log.d("LauncherSoscController", "skip handling duplicate STATE_FULL event ");
            return;
        }

        // Works on a copy, so the caller's rootBounds is never altered here.
        Rect rootBounds1 = fixRootBounds(rootBounds, soscState);

        if (isValidHomeSoscBounds(rootBounds1, leftOrTopBounds, rightOrBottomBounds, soscState, isMinimized, minimizedPosition, minimizedSize)) {
            // Any valid event supersedes a previously skipped one, even if this event is itself
            // skipped below.
            clearSkippedEvent();
            SoscEvent soscEvent = new SoscEvent();
            // The first argument is the current target's bounds, or the new root bounds while
            // mSoscEvent.bounds is still the empty rectangle.
            soscEvent.buildUpSoscEvent(mSoscEvent.bounds.equals(new Rect(0, 0, 0, 0)) ? rootBounds1 : mSoscEvent.bounds, rootBounds1, leftOrTopBounds, rightOrBottomBounds, soscState, isMinimized, minimizedPosition, minimizedSize, lotTopTaskInfo, robTopTaskInfo);
            // No animation when the last state was "all" or when the launcher is in overview
            soscEvent.anim = mLastEvent.state != 2 && !isInOverview;
            Launcher sCurL = Application.getLauncher();
            // A full-state event whose bounds do not match the launcher window is held back. For
            // example, event bounds 0,0,1080,2400 against a window of 0,0,2400,1080 is skipped.
            // Predicted events are simply dropped; with no launcher the check is bypassed.
            if (soscState == -1 &&
                    sCurL != null && !soscEvent.bounds.equals(sCurL.getWinBounds())) {
                Log.d("LauncherSoscController", "skip handling sosc event due to wrong bounds event.bounds = " + soscEvent.bounds + " launcher bounds = " + sCurL.getWinBounds());
                if (!predict) {
                    mSkippedEvent = soscEvent;
                }
                return;
            }
            // For example, a last event in state 1 not minimized followed by a new state 1
            // minimized event sets the flag; any state change, or state -1 or 2, clears it.
            if ((soscEvent.state == 0 || soscEvent.state == 1) && mLastEvent.state == soscEvent.state && mLastEvent.isMinimized != soscEvent.isMinimized) {
                mIsSoscChangeByFoldingOnHalfSplit = true;
            } else {
                mIsSoscChangeByFoldingOnHalfSplit = false;
            }
            int diff = soscEvent.diff(mLastEvent);
            // State 2 is recorded in both fields without dispatching, so the next event's anim
            // flag becomes false because mLastEvent.state is 2.
            if (soscEvent.state == 2) {
                if (SOSC_LOG_ENABLE) {
                    Log.w("LauncherSoscController", "filterAndExecuteSoscEvent，ignore for state all");
                }
                this.mSoscEvent.setTo(soscEvent);
                this.mLastEvent.setTo(soscEvent);
                return;
            }
            // True while any observer reports it is mid-animation; this decides whether a dispatch
            // must cancel the one in flight.
            boolean isInSoscing = isSoscEventDispatching();
            // Bit 0 of the diff against the last accepted event triggers a dispatch. If an
            // animation is running, the runnable's constructor flags the pending event cancelled
            // and its run() cancels the observers' animations first.
            if ((diff & 1) != 0) {
                if (SOSC_LOG_ENABLE) {
                    Log.d("LauncherSoscController", "launcher bounds " + soscEvent.bounds + " state is " + soscState + " isMinimized " + isMinimized + " minimizedSize is " + minimizedSize + " minimizedPosition " + minimizedPosition + " isInSoscing " + isInSoscing);
                }
                Executors.UI_HELPER_EXECUTOR.execute(new SoscChangeRunnable(this, soscEvent, isInSoscing));
                return;
            }
            // While animating, the event is also compared with the pending target; a difference
            // there means the in-flight event is stale, so it is replaced with cancellation forced
            // on.
            int diffWith = soscEvent.diff(mSoscEvent);
            if (isInSoscing && (diffWith & 1) != 0) {
                if (SOSC_LOG_ENABLE) {
                    Log.w("LauncherSoscController", "stop and replace with event: " + soscEvent);
                }
                Executors.UI_HELPER_EXECUTOR.execute(new SoscChangeRunnable(this, soscEvent, true));
                return;
            }
            if (SOSC_LOG_ENABLE) {
                Log.w("LauncherSoscController", "filterAndExecuteSoscEvent ignore");
            }
            // With no dispatchable difference, both fields take the event so later diffs start
            // from it, and no observer hears about it.
            this.mSoscEvent.setTo(soscEvent);
            this.mLastEvent.setTo(soscEvent);
            return;
        }
        if (SOSC_LOG_ENABLE) {
            Log.w("LauncherSoscController", "invalid bound, rootBounds: " + rootBounds1 + ", lotBounds: " + leftOrTopBounds + ", robBounds: " + rightOrBottomBounds
                    + ", state: " + soscState + ", isMinimized: " + isMinimized + ", minimizedPosition: "
                    + minimizedPosition + ", minimizedSize: " + minimizedSize
                    + ", lotTopTaskInfo: " + lotTopTaskInfo + ", robTopTaskInfo: " + robTopTaskInfo);
        }
    }

    /**
     * On non-tablets, a full-state root reported wider than tall is swapped to portrait: 2400x1080
     * becomes 0,0,1080,2400. Other states and tablets pass through as an unchanged copy.
     */
    private Rect fixRootBounds(Rect rootBounds, int soscState) {
        Rect rootBounds1 = new Rect(rootBounds);

        if (soscState == -1 && !DeviceUtils.isTablet(Application.getInstance()) && rootBounds1.width() > rootBounds1.height()) {
            rootBounds1.set(0, 0, rootBounds1.height(), rootBounds1.width());

            Log.d("LauncherSoscController", "fixRootBounds " + rootBounds1);
        }
        return rootBounds1;
    }

    public static LauncherSoscController getInstance() {
        return sInstance;
    }

    /**
     * Only half-split states are touched, and only when the stored root no longer matches the
     * launcher window. The event is rebuilt in place with the window as root and the preloaded 1:1
     * pane bounds for the new orientation, then mirrored into mLastEvent so the next callback
     * diffs against the adjusted state; nothing is dispatched.
     */
    private void handleFoldOnHalfSplit(Configuration newConfig, Launcher launcher) {
        if (!this.mSoscEvent.isHalfSoscSplitByState()) {
            return;
        }
        Log.d("LauncherSoscController", "mSoscEvent rootBounds " + this.mSoscEvent.rootBounds + " winBounds " + launcher.getWinBounds());
        if (this.mSoscEvent.rootBounds.equals(launcher.getWinBounds())) {
            return;
        }
        Rect leftOrTopBounds;
        Rect rightOrBottomBounds;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            leftOrTopBounds = SoscSplitScreenController.getInstance().getPreloadBoundsPortLeftOrTopFold_1_1();
            rightOrBottomBounds = SoscSplitScreenController.getInstance().getPreloadBoundsPortRightOrBottomFold_1_1();
        } else {
            leftOrTopBounds = SoscSplitScreenController.getInstance().getPreloadBoundsLandLeftOrTopFold_1_1();
            rightOrBottomBounds = SoscSplitScreenController.getInstance().getPreloadBoundsLandRightOrBottomFold_1_1();
        }
        // Large-screen fold mode keeps the event unminimized. Otherwise it is minimized at
        // position 1 for state 0 and position 3 for any other state, with the preloaded minimized
        // size.
        if (DeviceConfig.isInFoldDeviceLargeScreenMode(launcher)) {
            this.mSoscEvent.buildUpSoscEvent(this.mSoscEvent.bounds, launcher.getWinBounds(), leftOrTopBounds, rightOrBottomBounds, this.mSoscEvent.state, false, 0, 0, this.mSoscEvent.lotTopTaskInfo, this.mSoscEvent.robTopTaskInfo);
        } else {
            this.mSoscEvent.buildUpSoscEvent(this.mSoscEvent.bounds, launcher.getWinBounds(), leftOrTopBounds, rightOrBottomBounds, this.mSoscEvent.state, true, this.mSoscEvent.state == 0 ? 1 : 3, SoscSplitScreenController.getInstance().getPreloadMinimizedSize(), this.mSoscEvent.lotTopTaskInfo, this.mSoscEvent.robTopTaskInfo);
        }
        Log.d("LauncherSoscController", " mSoscEvent is " + mSoscEvent);
        this.mLastEvent.setTo(this.mSoscEvent);
    }

    /**
     * resetSoscEvent also clears mSkippedEvent, so this replays at most once per skipped event.
     * The skipped event's own contents are discarded; fresh split info is read back from
     * SoscSplitScreenController and dispatched on the main executor, cancelling any in-flight
     * dispatch.
     */
    private void handleSkippedEvent() {
        if (hasSkippedEvent()) {
            resetSoscEvent();
            initSoscEvent(getSoscEvent());
            Executors.MAIN_EXECUTOR.execute(new SoscChangeRunnable(this, getSoscEvent(), isSoscEventDispatching()));
        }
    }

    /**
     * Returns true whenever the left/top pane is not between 40% and 60% of the root width. With a
     * root of 1000, a pane of 500 gives 0.5 and false, while a pane of 900 gives 0.9 and true. A
     * zero root width gives a non-finite ratio, which fails the band test and yields true.
     */
    private boolean is9_1SoscSplit(Rect rootBounds, Rect leftOrTopBounds) {
        double ratio = (1.0f * leftOrTopBounds.width()) / rootBounds.width();
        return !(ratio > 0.4 && ratio < 0.6);
    }

    /**
     * Mutates the rects it is given. When the split is outside the 40 to 60% band and the launcher
     * is not in overview, both panes are overwritten with the preloaded 1:1 bounds for the current
     * system orientation; the return value reports whether that happened.
     */
    private boolean isUpdateRatio(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, boolean isInOverview) {
        boolean is9_1 = is9_1SoscSplit(rootBounds, leftOrTopBounds);
        if (!is9_1 || isInOverview) {
            return false;
        }

        boolean isLand = Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        leftOrTopBounds.set(isLand ? SoscSplitScreenController.getInstance().getPreloadBoundsLandLeftOrTopFold_1_1() : SoscSplitScreenController.getInstance().getPreloadBoundsPortLeftOrTopFold_1_1());
        rightOrBottomBounds.set(isLand ? SoscSplitScreenController.getInstance().getPreloadBoundsLandRightOrBottomFold_1_1() : SoscSplitScreenController.getInstance().getPreloadBoundsPortRightOrBottomFold_1_1());
        return true;
    }

    /**
     * Full and all states are always accepted; otherwise a non-rotatable device rejects a
     * landscape-shaped root. In fold large-screen mode the measured pane (right/bottom for state
     * 0, left/top for state 1) must be strictly between 45% and 55% of the root width: with a root
     * of 2000, a pane of 1000 passes and 1200 fails. Other states get ratio 0 and fail. Outside
     * that mode the event must be minimized at exactly the preloaded minimized size.
     */
    private boolean isValidHomeSoscBounds(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int soscState, boolean isMinimized, int minimizedPosition, int minimizedSize) {
        float ratio;
        if (soscState == -1) {
            //full
            return true;
        }
        if (soscState == 2) {
            return true;
        }
        if ((!DeviceConfig.isRotatable()) && rootBounds.width() > rootBounds.height()) {
            return false;
        }

        if (Application.getInstance().isInFoldLargeScreenMode()) {
            // the launcher side must take about half of the root bounds
            if (soscState == 0) {
                ratio = rightOrBottomBounds.width() / (float) rootBounds.width();
            } else if (soscState == 1) {
                ratio = leftOrTopBounds.width() / (float) rootBounds.width();
            } else {
                ratio = 0f;
            }
            return ratio < 0.55f && ratio > 0.45f;
        } else {
            return (isMinimized && minimizedSize == SoscSplitScreenController.getInstance().getPreloadMinimizedSize());
        }
    }

    /**
     * Runs from SoscChangeRunnable.run(). A cancelled event is dropped before mLastEvent is
     * updated, so the next diff still compares against the previously dispatched state. With no
     * observers, the event is still recorded as the last one.
     */
    private void onSoscChange(SoscEvent event) {
        if (event.cancel) {
            Log.d("LauncherSoscController", "soscEvent has been cancel");
            return;
        }
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "SOSC changed by params event: " + event);
        }
        if (this.mObservers != null) {
            if (SOSC_LOG_ENABLE) {
                Log.d("LauncherSoscController", "START dispatch sosc event: " + event + ", with anim: " + event.anim);
            }
            for (SoscingListener observer : this.mObservers) {
                observer.onSoscChange(event);
            }
            if (SOSC_LOG_ENABLE) {
                Log.d("LauncherSoscController", "END for event: " + event);
            }
        }
        this.mLastEvent.setTo(event);
    }

    public void addSoscSplitScreenListener() {
        SoscSplitScreenController.getInstance().addSoscSplitScreenListener(this);
    }

    public void cancelSoscingAnim() {
        cancelSoscingAnim(false);
    }

    /**
     * Forwards the predict flag to every observer; the no-argument form passes false.
     */
    public void cancelSoscingAnim(boolean isPredict) {
        if (SOSC_LOG_ENABLE) {
            Log.w("LauncherSoscController", "cancel SoscingAnim");
        }
        if (this.mObservers != null) {
            for (SoscingListener observer : this.mObservers) {
                observer.cancelSoscingAnim(isPredict);
            }
        }
    }

    void clearSkippedEvent() {
        mSkippedEvent = null;
    }

    /**
     * Returns an empty string outside half-split. State 0 reads the left/top task's package; any
     * other half-split state reads the right/bottom one.
     */
    public String getHalfSplitAppPackageName() {
        if (!this.mSoscEvent.isHalfSoscSplitByState()) {
            Log.w("LauncherSoscController", "getHalfSplitAppPackageName error: not HalfSplitMode");
            return "";
        }
        if (this.mSoscEvent.state == 0) {
            return ActivityManagerWrapper.getInstance().getPackageNameFromRunningTaskInfo(this.mSoscEvent.lotTopTaskInfo);
        }
        return ActivityManagerWrapper.getInstance().getPackageNameFromRunningTaskInfo(this.mSoscEvent.robTopTaskInfo);
    }

    /**
     * Returns the live field rather than a copy, so changes a caller makes alter the controller's
     * target state.
     */
    public SoscEvent getSoscEvent() {
        return this.mSoscEvent;
    }

    /**
     * Acts only in fold large-screen mode and in half-split states. When the stored root's shape
     * disagrees with the new orientation, width and height are swapped and the preloaded 1:1 panes
     * for that orientation are loaded, unminimized with position -1. For example, a root of
     * 2400x1080 going to portrait becomes 0,0,1080,2400.
     */
    public void handleOrientationChangedOnHalfSplit(int newOrientationMode) {
        if (!Application.getInstance().isInFoldLargeScreenMode()) {
            return;
        }
        if (this.mSoscEvent.state == 2 || this.mSoscEvent.state == -1) {
            return;
        }
        if (newOrientationMode == Configuration.ORIENTATION_PORTRAIT
                && this.mSoscEvent.rootBounds.width() > this.mSoscEvent.rootBounds.height()) {
            Rect leftOrTopBounds = SoscSplitScreenController.getInstance().getPreloadBoundsPortLeftOrTopFold_1_1();
            Rect rightOrBottomBounds = SoscSplitScreenController.getInstance().getPreloadBoundsPortRightOrBottomFold_1_1();
            Rect newWinBounds = new Rect(0, 0, this.mSoscEvent.rootBounds.height(), this.mSoscEvent.rootBounds.width());
            this.mSoscEvent.buildUpSoscEvent(this.mSoscEvent.bounds, newWinBounds, leftOrTopBounds, rightOrBottomBounds,
                    this.mSoscEvent.state, false, -1, this.mSoscEvent.minimizedSize, this.mSoscEvent.lotTopTaskInfo, this.mSoscEvent.robTopTaskInfo);
        } else if (newOrientationMode == Configuration.ORIENTATION_LANDSCAPE
                && this.mSoscEvent.rootBounds.width() < this.mSoscEvent.rootBounds.height()) {
            Rect leftOrTopBounds = SoscSplitScreenController.getInstance().getPreloadBoundsLandLeftOrTopFold_1_1();
            Rect rightOrBottomBounds = SoscSplitScreenController.getInstance().getPreloadBoundsLandRightOrBottomFold_1_1();
            Rect newWinBounds = new Rect(0, 0, this.mSoscEvent.rootBounds.height(), this.mSoscEvent.rootBounds.width());
            this.mSoscEvent.buildUpSoscEvent(this.mSoscEvent.bounds, newWinBounds, leftOrTopBounds, rightOrBottomBounds,
                    this.mSoscEvent.state, false, -1, this.mSoscEvent.minimizedSize, this.mSoscEvent.lotTopTaskInfo, this.mSoscEvent.robTopTaskInfo);
        }
        Log.d("LauncherSoscController", "onOrientationChanged launcher bounds " + this.mSoscEvent);
        // Runs even when no swap happened: a pending event is cancelled when it differs in bit 0
        // from the updated target, or when no observer is animating any more.
        SoscEvent soscingEvent = this.mSoscingEvent;
        if (soscingEvent != null && ((soscingEvent.diff(mSoscEvent) & 1) != 0 || !isSoscEventDispatching())) {
            stopSoscingEventDispatching();
            cancelSoscingAnim();
        }
        // Keeps mLastEvent equal to the adjusted target, so a matching callback afterwards
        // produces no dispatch.
        this.mLastEvent.setTo(this.mSoscEvent);
    }

    boolean hasSkippedEvent() {
        return this.mSkippedEvent != null;
    }

    /**
     * Populates the given event from the bundle that SoscSplitScreenController reports, with no
     * previous bounds and no task infos. It runs once until resetSoscEvent; an exception while
     * reading is logged and leaves isInit false, so the next call retries.
     */
    public void initSoscEvent(SoscEvent soscEvent) {
        if (isInit) {
            return;
        }
        try {
            Bundle soscSplitInfo = SoscSplitScreenController.getInstance().getSoScSplitInfo();
            Rect originRootBounds = soscSplitInfo.getParcelable("RootBounds");
            Rect originLotBounds = soscSplitInfo.getParcelable("LeftOrTopBounds");
            Rect originRobBounds = soscSplitInfo.getParcelable("RightOrBottomBounds");
            int state = soscSplitInfo.getInt("SoScState");
            boolean isMinimized = soscSplitInfo.getBoolean("Minimized");
            // Bundle.getInt returns 0 for an absent key, so this key must match the stored one
            // exactly, spelling included.
            int minimizedPosition = soscSplitInfo.getInt("mMinimizedPostion");
            int minimizedSize = soscSplitInfo.getInt("MinimizedSize");
            soscEvent.buildUpSoscEvent(null, originRootBounds, originLotBounds, originRobBounds, state, isMinimized, minimizedPosition, minimizedSize, null, null);
            isInit = true;
            Log.d("LauncherSoscController", "initSoscEvent " + soscEvent);
        } catch (Exception exception) {
            Log.d("LauncherSoscController", "initSoscEvent err", exception);
        }
    }

    public boolean isSoscChangeByFoldingOnHalfSplit() {
        return this.mIsSoscChangeByFoldingOnHalfSplit;
    }

    /**
     * False when nothing is registered; otherwise true as soon as one observer reports it is
     * animating.
     */
    public boolean isSoscEventDispatching() {
        if (this.mObservers != null) {
            Iterator<SoscingListener> it = this.mObservers.iterator();
            while (it.hasNext()) {
                if (it.next().isInSoscing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Order matters here. A skipped event is replayed first, which re-reads split info into
     * mSoscEvent; only then are the half-split bounds refitted to the new window and, on an
     * orientation change, to the new orientation.
     */
    public void onConfigurationChange(Configuration newConfig, int diff, Launcher launcher) {
        handleSkippedEvent();
        handleFoldOnHalfSplit(newConfig, launcher);
        if ((diff & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            handleOrientationChangedOnHalfSplit(newConfig.orientation);
        }
    }

    /**
     * Acts only when the predicted state differs from the last accepted one. The pane bounds
     * supplied with the gesture are replaced by the preloaded 1:1 bounds for the system
     * orientation, and the event is marked predicted so a mismatch never becomes a skipped event.
     */
    @Override
    public void onGestureEnd(int gesturing, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int predictState, boolean isMinimized, int predictMinimizedPosition, int predictMinimizedSize, boolean isInOverView) {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "onGestureEnd, touchRange: " + gesturing + ", rootBounds: "
                    + rootBounds + ", leftOrTopBounds: " + leftOrTopBounds + ", rightOrBottomBounds: "
                    + rightOrBottomBounds + ", predictState: " + predictState
                    + ", isPredictMinimized: " + isMinimized + ", predictMinimizedPosition: "
                    + predictMinimizedPosition + ", predictMinimizedSize: " + predictMinimizedSize
                    + ", last state: " + mLastEvent.state);
        }
        if (predictState != mLastEvent.state) {
            Rect originLot;
            Rect originRob;
            boolean isLand = Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            originLot = isLand ? SoscSplitScreenController.getInstance().getPreloadBoundsLandLeftOrTopFold_1_1() : SoscSplitScreenController.getInstance().getPreloadBoundsPortLeftOrTopFold_1_1();
            originRob = isLand ? SoscSplitScreenController.getInstance().getPreloadBoundsLandRightOrBottomFold_1_1() : SoscSplitScreenController.getInstance().getPreloadBoundsPortRightOrBottomFold_1_1();
            filterAndExecuteSoscEvent(true, rootBounds, originLot, originRob, predictState, isMinimized, predictMinimizedPosition, predictMinimizedSize, isInOverView);
        }
    }

    /**
     * Ignored when both the current and the predicted state are full. Otherwise it predicts only
     * from a last state of full or all, rebuilding the root from the screen's long and short sides
     * for the system orientation: 1080x2400 in landscape becomes 0,0,2400,1080, and both panes use
     * the preloaded 1:1 bounds.
     */
    @Override
    public void onGestureStart(int touchRange, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int predictState, int state, boolean isMinimized, int predictMinimizedPosition, int predictMinimizedSize) {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "onGestureStart, touchRange: " + touchRange + ", rootBounds: "
                    + rootBounds + ", leftOrTopBounds: " + leftOrTopBounds + ", rightOrBottomBounds: "
                    + rightOrBottomBounds + ", predictState: " + predictState
                    + ", isPredictMinimized: " + isMinimized + ", predictMinimizedPosition: "
                    + predictMinimizedPosition + ", predictMinimizedSize: " + predictMinimizedSize
                    + ", last state: " + mLastEvent.state);
        }
        if (predictState == state && predictState == -1) {
            Log.d("LauncherSoscController", "state keep full screen");
            return;
        }
        if (mLastEvent.state == 2 || mLastEvent.state == -1) {
            boolean isLand = Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            int width = Math.max(rootBounds.width(), rootBounds.height());
            int height = Math.min(rootBounds.width(), rootBounds.height());
            rootBounds = new Rect(0, 0, isLand ? width : height, isLand ? height : width);
            final Rect originLot = isLand ? SoscSplitScreenController.getInstance().getPreloadBoundsLandLeftOrTopFold_1_1() : SoscSplitScreenController.getInstance().getPreloadBoundsPortLeftOrTopFold_1_1();
            final Rect originRob = isLand ? SoscSplitScreenController.getInstance().getPreloadBoundsLandRightOrBottomFold_1_1() : SoscSplitScreenController.getInstance().getPreloadBoundsPortRightOrBottomFold_1_1();
            filterAndExecuteSoscEvent(true, rootBounds, originLot, originRob, predictState, isMinimized, predictMinimizedPosition, predictMinimizedSize);
        }
    }

    /**
     * Reads split info into mSoscEvent and aligns mLastEvent, so the first real callback diffs
     * against the current platform state; if already initialised, it only re-copies.
     */
    public void onInitSoscSplitScreen() {
        initSoscEvent(mSoscEvent);
        mLastEvent.setTo(mSoscEvent);
    }

    /**
     * On this predicted path the supplied bounds are used as they are; being in overview also
     * turns animation off for the event.
     */
    public void onPreSoScStateChanged(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, boolean flag, boolean isMinimized, int minimizedPosition, int minimizedSize) {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "onPreSoScStateChanged, rootBounds: " + rootBounds + ", lotBounds: " + leftOrTopBounds + ", robBounds: " + rightOrBottomBounds
                    + ", state: " + state + ", isMinimized: " + isMinimized + ", minimizedPosition: " + minimizedPosition + ", minimizedSize: " + minimizedSize);
        }

        filterAndExecuteSoscEvent(true, rootBounds, leftOrTopBounds, rightOrBottomBounds, state, isMinimized, minimizedPosition, minimizedSize, Application.getLauncher() != null && Application.getLauncher().isInState(LauncherState.OVERVIEW));
    }

    /**
     * Replays a skipped event, if one is held, when the launcher resumes.
     */
    public void onResume() {
        handleSkippedEvent();
    }

    /**
     * Confirmed state change. The pane rects are copied first because isUpdateRatio may overwrite
     * them, and the event is non-predicted so a bounds mismatch is kept for later replay.
     * fixSplitState runs afterwards whenever the launcher is visible, whether or not the event was
     * dispatched.
     */
    public void onSoScStateChanged(Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, ActivityManager.RunningTaskInfo lotTopTaskInfo, ActivityManager.RunningTaskInfo robTopTaskInfo, boolean isMinimized, int minimizedPosition, int minimizedSize) {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "onSoScStateChanged, rootBounds: " + rootBounds + ", lotBounds: " + leftOrTopBounds + ", robBounds: " + rightOrBottomBounds
                    + ", state: " + state + ", isMinimized: " + isMinimized + ", minimizedPosition: " + minimizedPosition + ", minimizedSize: " + minimizedSize
                    + ", lotTopTaskInfo: " + lotTopTaskInfo + ", robTopTaskInfo: " + robTopTaskInfo);
        }
        Launcher launcher = Application.getLauncher();
        Rect left = new Rect(leftOrTopBounds);
        Rect right = new Rect(rightOrBottomBounds);
        isUpdateRatio(rootBounds, left, right, launcher != null && launcher.isInState(LauncherState.OVERVIEW));
        filterAndExecuteSoscEvent(false, rootBounds, left, right, state, isMinimized, minimizedPosition, minimizedSize, Application.getLauncher() != null && Application.getLauncher().isInState(LauncherState.OVERVIEW), lotTopTaskInfo, robTopTaskInfo);

        if (launcher != null && launcher.isVisible()) {
            launcher.fixSplitState();
        }
    }

    /**
     * Stage callbacks are only logged and change no state.
     */
    public void onStagePositionChanged(int stage, int position) {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "onStagePositionChanged stage: " + stage + ", position: " + position);
        }
    }

    public void onTaskStageChanged(int taskId, int stage, boolean visible) {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "onTaskStageChanged taskId: " + taskId + ", stage: " + stage + ", visible: " + visible);
        }
    }

    /**
     * Registration order is dispatch order. The same listener added twice is notified twice, and
     * unregister removes one occurrence.
     */
    public void register(SoscingListener soscingListener) {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "register to Controller is " + soscingListener);
        }
        if (this.mObservers == null) {
            this.mObservers = new ArrayList<>();
        }
        this.mObservers.add(soscingListener);
    }

    /**
     * Clears both events, the skipped marker and isInit, so the next initSoscEvent reads the split
     * info again.
     */
    public void resetSoscEvent() {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "reset soscEvent");
        }
        isInit = false;
        this.mSoscEvent.reset();
        this.mLastEvent.reset();
        mSkippedEvent = null;
    }

    /**
     * In half-split mode this pins the split at 50% and fixes the divider; otherwise it has no
     * effect.
     */
    public void setHalfSplitWhenToHome() {
        if (SoscSplitScreenController.getInstance().isHalfSplitMode()) {
            SoscSplitScreenController.getInstance().setSplitRatio(0.5f);
            SoscSplitScreenController.getInstance().updateDividerFixedState(true);
        }
    }

    /**
     * Only flags the pending event: the field keeps pointing at it, and observers' animations keep
     * running unless cancelSoscingAnim is also called.
     */
    public void stopSoscingEventDispatching() {
        if (SOSC_LOG_ENABLE) {
            Log.w("LauncherSoscController", "STOP to dispatching for event: " + this.mSoscingEvent);
        }
        SoscEvent mSoscingEvent = this.mSoscingEvent;
        if (mSoscingEvent != null) {
            mSoscingEvent.cancel = true;
        }
    }

    public void unregister(SoscingListener soscingListener) {
        if (SOSC_LOG_ENABLE) {
            Log.d("LauncherSoscController", "unregister from Controller is " + soscingListener);
        }
        if (this.mObservers != null) {
            this.mObservers.remove(soscingListener);
        }
    }
}
