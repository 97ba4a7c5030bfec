/*
 * Runnable that calls hideLauncherViewForAppTouch on the held NavStubView, so hiding launcher
 * views for an in-app touch can be posted for later.
 */
package com.miui.home.recents;

public final class NavStubView$InitLauncherViewForAppTouchRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$InitLauncherViewForAppTouchRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.hideLauncherViewForAppTouch();
    }
}
