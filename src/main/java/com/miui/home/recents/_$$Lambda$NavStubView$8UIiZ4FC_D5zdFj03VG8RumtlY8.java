package com.miui.home.recents;

/**
 * Runnable that runs the resetTaskView body on the captured NavStubView when it is run.
 */
public final class _$$Lambda$NavStubView$8UIiZ4FC_D5zdFj03VG8RumtlY8 implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$8UIiZ4FC_D5zdFj03VG8RumtlY8(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.resetTaskViewsOnMainThread();
    }
}
