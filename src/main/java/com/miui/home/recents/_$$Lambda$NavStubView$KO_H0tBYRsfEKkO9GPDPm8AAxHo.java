package com.miui.home.recents;

/**
 * Runnable that runs the resetLauncherView body on the captured NavStubView when it is run.
 */
public final class _$$Lambda$NavStubView$KO_H0tBYRsfEKkO9GPDPm8AAxHo implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$KO_H0tBYRsfEKkO9GPDPm8AAxHo(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.resetLauncherViewNow();
    }
}
