/*
 * Runnable that calls resetLauncherViewNow on the held NavStubView, so resetting launcher views
 * can be posted for later.
 */
package com.miui.home.recents;

public final class NavStubView$ResetLauncherViewRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$ResetLauncherViewRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.resetLauncherViewNow();
    }
}
