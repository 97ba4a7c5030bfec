/*
 * Cleans up after a MaMl widget animation ends. The old host view is detached from its parent and
 * destroyed, then the optional follow-up runnable is posted to the widget view.
 */
package com.miui.home.launcher.maml;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class MaMlWidgetViewAnimatorListener extends AnimatorListenerAdapter {
    final MaMlHostView hostView;
    final MaMlWidgetView widgetView;
    final Runnable afterRunner;

    MaMlWidgetViewAnimatorListener(MaMlWidgetView widgetView, MaMlHostView hostView, Runnable afterRunner) {
        this.widgetView = widgetView;
        this.hostView = hostView;
        this.afterRunner = afterRunner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation, boolean reverse) {
        ViewGroup hostViewGroup = (ViewGroup) hostView.getParent();
        if (hostViewGroup != null) {
            hostViewGroup.removeView(hostView);
        }
        if (hostView != null) {
            hostView.onDestroy();
        }
        if (afterRunner != null) {
            // Posting, not calling directly, runs the follow-up after this end callback and its
            // removal have finished, on a later pass of the widget view's queue.
            widgetView.post(afterRunner);
        }
    }
}
