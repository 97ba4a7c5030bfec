/*
 * Listens to the quick-switch animation between half-screen apps. On start and cancel, it keeps
 * NavStubView's mIsAppToAppAnimStart and mIsAppToAppAnimEnd flags up to date. On end, it
 * broadcasts the end state. If the gesture landed back on the running task, it resumes that task;
 * otherwise it posts the start of the new task and reports the switch direction. A cancel releases
 * the SOSC gesture and split-launch locks at once, and sets mIsAppToAppAnimEnd so the end callback
 * does nothing.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.Log;

import com.miui.home.launcher.AnalyticalDataCollectorForRecents;
import com.miui.home.recents.util.StateBroadcastUtils;
import com.miui.home.recents.views.TaskView;

class NavStubView$HalfQuickSwitchListener extends AnimatorListenerAdapter {
    NavStubView$HalfQuickSwitchListener(NavStubView navStubView, int i, int i2) {
        this.navStubView = navStubView;
        this.finalTaskIndex = i;
        this.finalRunningTaskIndex = i2;
    }

    final /* synthetic */ NavStubView navStubView;
    /**
     * Stack index the switch settled on; compared with finalRunningTaskIndex to decide whether the
     * user came back to the running task.
     */
    final int finalTaskIndex;
    final int finalRunningTaskIndex;
    public void onAnimationStart(Animator animation) {
        this.navStubView.mIsAppToAppAnimEnd = false;
        // mIsAppToAppAnimEnd is cleared here so the end callback's early return fires only after a
        // cancel.
        this.navStubView.mIsAppToAppAnimStart = true;
    }

    public void onAnimationCancel(Animator animation) {
        // Marked ended before the reset, so the end callback that follows the cancel returns at
        // once.
        this.navStubView.mIsAppToAppAnimEnd = true;
        this.navStubView.resetQuickSwitchStatus();
        GestureSoscController.getInstance().stopForbidGesture();
        GestureSoscController.getInstance().stopForbidLaunchSplit();
        Log.d(NavStubView.TAG, "performHalfAppToHalfApp, onAnimationCancel");
    }

    public void onAnimationEnd(Animator animation) {
        // True after a cancel, whose own handler has already reset state and released the gesture
        // locks.
        if (this.navStubView.mIsAppToAppAnimEnd) {
            return;
        }
        TaskView taskView = null;

        // The task view is looked up only when the recents view is loaded; otherwise it stays null
        // and the broadcast gets "" as the package name.
        if (this.navStubView.mIsRecentsViewLoaded) {
            taskView = this.navStubView.mUIController.getRecentsView().getTaskStackView().getTaskViewFromStackIndex(this.finalTaskIndex);
        }
        Context context = this.navStubView.getContext();
        StateBroadcastUtils.sendStateBroadcast(context, "quickSwitchAnimEnd", "gesture", taskView == null ? "" : taskView.getTopPackageName());
        // Same index as the running task means the quick switch ended where it began, so the last
        // task is resumed. The gesture and split-launch locks are released here; the other branch
        // does not release them in this listener.
        if (this.finalTaskIndex == this.finalRunningTaskIndex) {
            GestureSoscController.getInstance().onGestureEnd(2, false);
            this.navStubView.resumeLastTask(this.navStubView.mResumeLastTaskRunnable);
            GestureSoscController.getInstance().stopForbidGesture();
            GestureSoscController.getInstance().stopForbidLaunchSplit();
            this.navStubView.finishHalfAppToHalfRecents(false);
            this.navStubView.isTouchingSingleRange = false;
        } else {
            // For example, a final index of 3 with mRunningTaskIndex 1 reports "right", and a
            // final index of 0 reports "left". The direction is judged against mRunningTaskIndex,
            // not finalRunningTaskIndex.
            this.navStubView.postStartHalfNewTaskRunnable();
            boolean isFromGesture = this.navStubView.isFromGesture();
            AnalyticalDataCollectorForRecents.sendQuickSwitchEvent(isFromGesture, this.navStubView.isHorizontalScreen ? "landscape" : "portrait", this.finalTaskIndex > this.navStubView.mRunningTaskIndex ? "right" : "left");
        }

        // Runs on both branches, after them, so the end hook and the quick-switch reset always
        // follow the resume or new-task choice.
        this.navStubView.onHalfAppToHalfAppAnimEnd();
        this.navStubView.resetQuickSwitchStatus();
    }
}
