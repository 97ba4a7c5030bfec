package com.miui.home.recents;

import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

/**
 * Runnable that hands the animation target and View from onAnimationEnd to the NavStubView$GestureThreadHalfAppToHomeListener
 * handler when it is run.
 */
public final class NavStubView$GestureThreadHalfAppToHomeListener$EndRunnable implements Runnable {
    private final NavStubView$GestureThreadHalfAppToHomeListener listener;
    private final LaunchAppAndBackHomeAnimTarget target;
    private final View targetView;

    public NavStubView$GestureThreadHalfAppToHomeListener$EndRunnable(NavStubView$GestureThreadHalfAppToHomeListener listener, LaunchAppAndBackHomeAnimTarget target, View targetView) {
        this.listener = listener;
        this.target = target;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        // The target comes before the View, which matches the handler's parameter order.
        this.listener.restoreIconAndReleaseLayer(this.target, this.targetView);
    }
}
