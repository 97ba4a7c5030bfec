/*
 * Wraps NavStubView.commonFinishAppToHomeOnMainThread so that it can be queued on an executor;
 * running it makes that single call.
 */
package com.miui.home.recents;

public final class NavStubView$CommonFinishAppToHomeRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$CommonFinishAppToHomeRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.commonFinishAppToHomeOnMainThread();
    }
}
