package com.miui.home.recents;

/**
 * Runnable that runs the performHalfAppToRecentsNormal body on the captured NavStubView when it is
 * run.
 */
public final class _$$Lambda$NavStubView$_fs5Bd6icqEDovo8UmnLl61wLUE implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$_fs5Bd6icqEDovo8UmnLl61wLUE(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.enterRecentsFromHalfApp();
    }
}
