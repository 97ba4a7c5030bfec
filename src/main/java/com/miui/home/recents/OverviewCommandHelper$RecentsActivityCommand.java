/*
 * Handles one overview toggle request. It measures the gap since the previous toggle and either
 * acts on a visible recents view or starts the overview activity with an app-to-overview window
 * animation. The previous toggle time lives in the OverviewCommandHelper and is read, then
 * overwritten, by each run. A false result from handleCommand sends run down the start path, which
 * registers an init listener. That listener later calls onActivityReady and createWindowAnimation.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.BaseActivity;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.util.BoostRtHelper;
import com.miui.home.recents.util.StateBroadcastUtils;
import com.miui.home.recents.util.Utilities;
import com.miui.home.recents.views.RecentsView;

class OverviewCommandHelper$RecentsActivityCommand<T extends BaseActivity> implements Runnable {

    private final AppToOverviewAnimationProvider<T> mAnimationProvider;
    /**
     * Taken at construction, so the toggle gap is measured from when the command was created, even
     * if run happens later.
     */
    private final long mCreateTime;
    protected final ActivityControlHelper<T> mHelper;
    final OverviewCommandHelper mOverviewCommandHelper;
    private ActivityControlHelper.ActivityInitListener mListener;


    public OverviewCommandHelper$RecentsActivityCommand(OverviewCommandHelper overviewCommandHelper) {
        this.mOverviewCommandHelper = overviewCommandHelper;
        mHelper = OverviewCommandHelper.overviewComponentObserverOf(overviewCommandHelper).getActivityControlHelper();
        mCreateTime = SystemClock.elapsedRealtime();
        // The running task id is read once here and handed to the provider, so later task changes
        // are not seen by this command.
        mAnimationProvider = new AppToOverviewAnimationProvider(mHelper, RecentsModel.getInstance(OverviewCommandHelper.contextOf(overviewCommandHelper)).getRunningTaskId());
    }

    private AnimatorSet createWindowAnimation(RemoteAnimationTargetCompat[] appTargets) {
        // mListener is dereferenced here, so this must only be reached after run has assigned it.
        mListener.unregister();
        AnimatorSet windowAnimation = mAnimationProvider.createWindowAnimation(appTargets);
        windowAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                OverviewCommandHelper$RecentsActivityCommand.this.onTransitionComplete();
            }
        });
        return windowAnimation;
    }

    private boolean onActivityReady(T activity, Boolean wasVisible) {
        return mAnimationProvider.onActivityReady(activity, wasVisible);
    }

    /**
     * Returns true when the toggle is handled or dropped here, and false when run should open
     * recents itself. Example with a double-tap timeout of 300 ms: a press 150 ms after the last
     * one with no usable view returns true and is dropped, while the same case at 500 ms returns
     * false. With an idle visible view, 150 ms posts a start 100 ms later, and 250 ms starts at
     * once.
     */
    protected boolean handleCommand(long elapsedTime) {
        RecentsView recentsView;
        // Window focus is taken into account only outside the double-tap window and outside half
        // split mode.
        if (elapsedTime >= ((long) ViewConfiguration.getDoubleTapTimeout()) && !RecentsSoscController.getInstance().isHalfSplitMode()) {
            recentsView = mHelper != null ? (RecentsView) mHelper.getVisibleRecentsView() : null;
        } else {
            recentsView = (RecentsView) mHelper.getVisibleRecentsViewIgnoringWinFocus();
        }
        // A view that is still running a task launch animation counts the same as no view.
        if (recentsView == null || recentsView.isTaskLaunchAnimRunning()) {
            if (elapsedTime < ((long) ViewConfiguration.getDoubleTapTimeout())) {
                return true;
            }
            return false;
        }
        // Repeats under 200 ms are not acted on immediately but are posted with a 100 ms delay on
        // the main thread handler.
        if (elapsedTime < ((long) 200)) {
            OverviewCommandHelper.mainThreadExecutorOf(this.mOverviewCommandHelper).getHandler().postDelayed(
                    new OverviewCommandHelper$RecentsActivityCommand$StartTaskOrHomeRunnable(recentsView, elapsedTime), 100);
        } else {
            recentsView.startTaskOrHome(elapsedTime);
        }
        return true;
    }

    /** The deferred step of a quick repeat press. */
    static void startTaskOrHomeDeferred(RecentsView recentsView, long elapsedTime) {
        recentsView.startTaskOrHome(elapsedTime);
    }

    protected void onTransitionComplete() {
    }

    public void run() {
        // The gap is taken from the value read through lastToggleTimeOf before setLastToggleTimeOf is given
        // this command's creation time, so the order of these two lines matters.
        long elapsedTime = mCreateTime - OverviewCommandHelper.lastToggleTimeOf(this.mOverviewCommandHelper);
        OverviewCommandHelper.setLastToggleTimeOf(this.mOverviewCommandHelper, mCreateTime);
        if (!handleCommand(elapsedTime)) {
            if (Utilities.isUseRemberWindows()) {
                ForegroundTaskHelper.getInstance().saveForegroundSmallWinowsAndFullScreen();
            }
            StateBroadcastUtils.sendStateBroadcast(OverviewCommandHelper.contextOf(this.mOverviewCommandHelper), "toRecents", "navigation_bar");
            // When recents cannot be switched to directly, the launcher is boosted for 2000 ms,
            // notified, and has its state animation cancelled before the overview activity starts.
            if (!mHelper.switchToRecentsIfVisible()) {
                Launcher launcher = Application.getLauncher();
                if (launcher != null) {
                    BoostRtHelper.getInstance().boostMainThreadAndRenderThread(2000L, launcher.getRootView());
                    launcher.onEnterRecentsFromApp();
                    launcher.getStateManager().cancelAnimation();
                    if (com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidU() && RemoteAnimationFinishCallbackManager.getInstance().hasMergeFinishCallback()) {
                        RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback();
                    }
                }
                // Assigning mListener here is what lets createWindowAnimation unregister it once
                // the window animation is requested.
                mListener = mHelper.createActivityInitListener(this::onActivityReady);
                mListener.registerAndStartActivity(OverviewCommandHelper.overviewComponentObserverOf(this.mOverviewCommandHelper).getOverviewIntent(), this::createWindowAnimation, OverviewCommandHelper.contextOf(this.mOverviewCommandHelper), OverviewCommandHelper.mainThreadExecutorOf(this.mOverviewCommandHelper).getHandler(), mAnimationProvider.getRecentsLaunchDuration());
            }
        }
    }
}
