/*
 * Runnable that calls startAppToHomeAnimFromGesture on NavStubView with the launch target it was
 * built with, so the gesture-driven app-to-home animation can be posted to the gesture thread.
 */
package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class NavStubView$StartAppToHomeInGestureThreadRunnable implements Runnable {
    private final NavStubView navStubView;
    private final LaunchAppAndBackHomeAnimTarget target;

    public NavStubView$StartAppToHomeInGestureThreadRunnable(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget target) {
        this.navStubView = navStubView;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target is passed through unchanged; null handling is left to
        // startAppToHomeAnimFromGesture.
        this.navStubView.startAppToHomeAnimFromGesture(this.target);
    }
}
