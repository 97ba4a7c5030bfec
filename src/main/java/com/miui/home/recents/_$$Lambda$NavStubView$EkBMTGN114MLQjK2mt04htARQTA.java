package com.miui.home.recents;

/**
 * Runnable that runs the initLauncherViewStateForAppTouch body on the captured NavStubView when it
 * is run.
 */
public final class _$$Lambda$NavStubView$EkBMTGN114MLQjK2mt04htARQTA implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$EkBMTGN114MLQjK2mt04htARQTA(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.hideLauncherViewForAppTouch();
    }
}
