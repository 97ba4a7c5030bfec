/*
 * Runs on the main thread after system UI's state changes, and drops an assistant gesture that the
 * new flags turn off.
 */
package com.miui.home.recents;

public final class NavStubView$SystemUiFlagsChangedRunnable implements Runnable {
    private final NavStubView navStubView;

    public NavStubView$SystemUiFlagsChangedRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public final void run() {
        this.navStubView.dropDisabledAssistantGesture();
    }
}
