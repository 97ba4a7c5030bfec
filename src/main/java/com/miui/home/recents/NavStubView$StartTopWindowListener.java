package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;

/**
 * When the split screen gesture's animation is over, ended or cancelled, the running task is
 * started as the split's top window, on the main thread (NavStubView$StartTopWindowListener$EndRunnable, NavStubView$StartTopWindowListener$CancelRunnable). A
 * cancel is followed by an end: the end then starts nothing more.
 */
class NavStubView$StartTopWindowListener extends AnimatorListenerAdapter {
    final /* synthetic */ NavStubView navStubView;
    final /* synthetic */ ActivityManager.RunningTaskInfo runningTaskInfo;

    NavStubView$StartTopWindowListener(NavStubView navStubView, ActivityManager.RunningTaskInfo runningTaskInfo) {
        this.navStubView = navStubView;
        this.runningTaskInfo = runningTaskInfo;
    }

    boolean isCancel;

    @Override
    public void onAnimationCancel(Animator animation) {
        isCancel = true;
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$StartTopWindowListener$CancelRunnable(this));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (isCancel) {
            return;
        }
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$StartTopWindowListener$EndRunnable(this));
    }
}
