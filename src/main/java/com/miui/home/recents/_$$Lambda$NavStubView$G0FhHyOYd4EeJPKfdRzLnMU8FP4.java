package com.miui.home.recents;

/**
 * Runnable that runs the commonFinishAppToHome body on the captured NavStubView when it is run.
 */
public final class _$$Lambda$NavStubView$G0FhHyOYd4EeJPKfdRzLnMU8FP4 implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$G0FhHyOYd4EeJPKfdRzLnMU8FP4(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.commonFinishAppToHomeOnMainThread();
    }
}
