/*
 * Runnable that calls readGestureStartState on the held NavStubView, so reading the gesture's
 * start state can be deferred or run on another thread.
 */
package com.miui.home.recents;

public final class NavStubView$HomeTouchFromDownRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$HomeTouchFromDownRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.readGestureStartState();
    }
}
