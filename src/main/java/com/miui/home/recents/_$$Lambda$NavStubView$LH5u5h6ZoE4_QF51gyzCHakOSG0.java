package com.miui.home.recents;

/**
 * Runnable that runs the startHomeFadeInAnim body on the captured NavStubView when it is run.
 */
public final class _$$Lambda$NavStubView$LH5u5h6ZoE4_QF51gyzCHakOSG0 implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$LH5u5h6ZoE4_QF51gyzCHakOSG0(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.animateHomeFadeIn();
    }
}
