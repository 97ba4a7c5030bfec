/*
 * Runnable that calls enterRecentsFromHalfApp on the NavStubView it holds, so entering recents
 * from a half-screen app can be posted for later.
 */
package com.miui.home.recents;

public final class NavStubView$HalfAppToRecentsNormalRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$HalfAppToRecentsNormalRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.enterRecentsFromHalfApp();
    }
}
