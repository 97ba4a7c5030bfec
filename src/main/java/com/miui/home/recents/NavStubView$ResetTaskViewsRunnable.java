/*
 * Runnable that calls resetTaskViewsOnMainThread on the held NavStubView, meant to be posted to
 * the main thread.
 */
package com.miui.home.recents;

public final class NavStubView$ResetTaskViewsRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$ResetTaskViewsRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.resetTaskViewsOnMainThread();
    }
}
