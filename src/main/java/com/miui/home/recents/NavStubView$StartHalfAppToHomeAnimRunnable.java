/*
 * Moves a half split app's flight home onto the main thread. NavStubView.beginHalfAppToHome builds
 * it with the target, start alpha and both rotations and hands it to the main thread executor; run
 * passes them unchanged to startHalfAppToHomeAnimOnMainThread.
 */
package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class NavStubView$StartHalfAppToHomeAnimRunnable implements Runnable {
    private final NavStubView navStubView;
    private final LaunchAppAndBackHomeAnimTarget target;
    private final float startAlpha;
    private final int homeRotation;
    private final int displayRotation;

    public NavStubView$StartHalfAppToHomeAnimRunnable(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget target, float startAlpha, int homeRotation, int displayRotation) {
        this.navStubView = navStubView;
        this.target = target;
        this.startAlpha = startAlpha;
        this.homeRotation = homeRotation;
        this.displayRotation = displayRotation;
    }

    @Override
    public final void run() {
        // The rotations go on as given: the half app's update listener moves the floating icon
        // only on frames where the home and display rotations are equal.
        this.navStubView.startHalfAppToHomeAnimOnMainThread(this.target, this.startAlpha, this.homeRotation, this.displayRotation);
    }
}
