/*
 * Queues NavStubView.finishFloatingIconAndAppToHome as a Runnable; each run makes that one call on
 * the view captured at construction.
 */
package com.miui.home.recents;

public final class NavStubView$FinishAppToHomeRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$FinishAppToHomeRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.finishFloatingIconAndAppToHome();
    }
}
