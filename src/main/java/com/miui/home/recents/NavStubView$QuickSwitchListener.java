/*
 * Listens to the full-screen quick-switch animation between apps. On start, it marks the
 * app-to-app animation as running and calls the finish hook of any remote launch target. On end,
 * it broadcasts the end state. It then either resumes the running task, when the gesture settles
 * on it, or flags a quick-switch app and posts the start of the new task. A cancel only marks the
 * animation ended, which makes the end callback return without doing anything.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.Log;

import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.android.systemui.shared.recents.utilities.Utilities;
import com.miui.home.launcher.AnalyticalDataCollectorForRecents;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.anim.ConnectAnimManager;
import com.miui.home.recents.util.StateBroadcastUtils;
import com.miui.home.recents.views.TaskView;

class NavStubView$QuickSwitchListener extends AnimatorListenerAdapter {
    NavStubView$QuickSwitchListener(NavStubView navStubView, int i, int i2) {
        this.navStubView = navStubView;
        this.finalTaskIndex = i;
        this.finalRunningTaskIndex = i2;
    }

    final /* synthetic */ NavStubView navStubView;
    final int finalTaskIndex;
    final int finalRunningTaskIndex;

    public void onAnimationStart(Animator animation) {
        this.navStubView.mIsAppToAppAnimEnd = false;
        this.navStubView.mIsAppToAppAnimStart = true;
        // A remote launch-and-back-home animation may still be registered; its finish hook is
        // called as soon as the switch starts.
        LaunchAppAndBackHomeAnimTarget animTarget = ConnectAnimManager.getInstance().getRemoteAnimTarget();
        if (animTarget != null) {
            animTarget.onEnterHomeAnimFinish();
        }
    }

    public void onAnimationCancel(Animator animation) {
        // Logged at error level with a new Exception so the log shows the stack trace that led to
        // the cancel.
        Log.e(NavStubView.TAG, "mAppToAppAnim onAnimationCancel", new Exception());
        this.navStubView.mIsAppToAppAnimEnd = true;
    }

    public void onAnimationEnd(Animator animation) {
        // After a cancel, none of the end work below runs, including clearing
        // mIsAppToAppAnimRunning and onGestureAnimEnd.
        if (this.navStubView.mIsAppToAppAnimEnd) {
            return;
        }
        Log.e(NavStubView.TAG, "mAppToAppAnim onAnimationEnd");
        TaskView taskView = null;
        if (this.navStubView.mIsRecentsViewLoaded) {
            taskView = this.navStubView.mUIController.getRecentsView().getTaskStackView().getTaskViewFromStackIndex(this.finalTaskIndex);
        }
        Context context = this.navStubView.getContext();
        // Empty string when the recents view is not loaded or no task view exists at
        // finalTaskIndex.
        String topPackageName = taskView == null ? "" : taskView.getTopPackageName();
        StateBroadcastUtils.sendStateBroadcast(context, "quickSwitchAnimEnd", "gesture", topPackageName);
        // Ending on the running task's own index means the user switched back, so the last task is
        // resumed instead of launching one.
        if (this.finalTaskIndex == this.finalRunningTaskIndex) {
            GestureSoscController.getInstance().onGestureEnd(2, false);
            this.navStubView.resumeLastTask(this.navStubView.mResumeLastTaskRunnable);
            // The remote animation finish callback is fired here only on Android U or later.
            if (Utilities.atLeastAndroidU()) {
                RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback(false, null, null);
            }
            this.navStubView.finishQuickSwitch(false);
            // In split-screen mode the dock divider is shown again once the quick switch is
            // finished.
            if (this.navStubView.mIsInSplitScreenMode) {
                TaskViewUtils.showDockDivider(this.navStubView.getContext());
            }
        } else {
            // The manager is told this is a quick-switch app launch before the new task's start is
            // posted.
            RemoteAnimationFinishCallbackManager.getInstance().setQuickSwitchApp(true);
            this.navStubView.postStartNewTaskRunnable();
            boolean isFromGesture = this.navStubView.isFromGesture();
            AnalyticalDataCollectorForRecents.sendQuickSwitchEvent(isFromGesture, this.navStubView.isHorizontalScreen ? "landscape" : "portrait", this.finalTaskIndex > this.navStubView.mRunningTaskIndex ? "right" : "left");
        }
        // Cleared on both branches, then onGestureAnimEnd runs, so the running flag is already
        // false when the gesture-end handling begins.
        this.navStubView.mIsAppToAppAnimRunning = false;
        this.navStubView.onGestureAnimEnd();
    }
}
