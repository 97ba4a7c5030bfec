package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;

/**
 * When the split screen gesture's animation is over, ended or cancelled, the running task is
 * started as the split's top window, on the main thread (NavStubView$32$1, NavStubView$32$2). A
 * cancel is followed by an end: the end then starts nothing more.
 */
class NavStubView$32 extends AnimatorListenerAdapter {
    final /* synthetic */ NavStubView navStubView;
    final /* synthetic */ ActivityManager.RunningTaskInfo runningTaskInfo;

    NavStubView$32(NavStubView navStubView, ActivityManager.RunningTaskInfo runningTaskInfo) {
        this.navStubView = navStubView;
        this.runningTaskInfo = runningTaskInfo;
    }

    boolean isCancel;

    @Override
    public void onAnimationCancel(Animator animation) {
        isCancel = true;
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$32$2(this));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (isCancel) {
            return;
        }
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$32$1(this));
    }
}
