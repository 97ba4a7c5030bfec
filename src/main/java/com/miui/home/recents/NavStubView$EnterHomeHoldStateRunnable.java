/*
 * Running it calls NavStubView.postEnterRecentsHoldStateEvent once; the runnable holds only the
 * view.
 */
package com.miui.home.recents;

public final class NavStubView$EnterHomeHoldStateRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$EnterHomeHoldStateRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.postEnterRecentsHoldStateEvent();
    }
}
