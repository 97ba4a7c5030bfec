/*
 * Runnable that carries the start corner radius, home rotation, launch target, start alpha and
 * display rotation. When run, it passes them all to NavStubView.startAppToHomeAnimOnMainThread, so
 * the app-to-home animation can be built on the main thread.
 */
package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class NavStubView$StartAppToHomeAnimRunnable implements Runnable {
    private final NavStubView navStubView;
    private final float startRadius;
    private final int homeRotation;
    private final LaunchAppAndBackHomeAnimTarget target;
    private final float startAlpha;
    private final int displayRotation;

    public NavStubView$StartAppToHomeAnimRunnable(NavStubView navStubView, float startRadius, int homeRotation, LaunchAppAndBackHomeAnimTarget target, float startAlpha, int displayRotation) {
        this.navStubView = navStubView;
        this.startRadius = startRadius;
        this.homeRotation = homeRotation;
        this.target = target;
        this.startAlpha = startAlpha;
        this.displayRotation = displayRotation;
    }

    @Override
    public final void run() {
        // The argument order differs from the constructor's: startAlpha comes before
        // displayRotation in both, but target sits between the two rotations.
        this.navStubView.startAppToHomeAnimOnMainThread(this.startRadius, this.homeRotation, this.target, this.startAlpha, this.displayRotation);
    }
}
