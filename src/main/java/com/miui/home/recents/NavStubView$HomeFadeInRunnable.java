/*
 * Runnable that calls animateHomeFadeIn on the held NavStubView, so the home fade-in can be posted
 * for later.
 */
package com.miui.home.recents;

public final class NavStubView$HomeFadeInRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$HomeFadeInRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.animateHomeFadeIn();
    }
}
