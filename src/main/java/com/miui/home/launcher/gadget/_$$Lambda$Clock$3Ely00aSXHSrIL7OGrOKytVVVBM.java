package com.miui.home.launcher.gadget;

/**
 * Runnable that calls _lambda$registerReceiver$0$Clock on the captured Clock each time it runs.
 */
public final class _$$Lambda$Clock$3Ely00aSXHSrIL7OGrOKytVVVBM implements Runnable {
    private final Clock f$0;

    public _$$Lambda$Clock$3Ely00aSXHSrIL7OGrOKytVVVBM(Clock clock) {
        this.f$0 = clock;
    }

    @Override
    public final void run() {
        this.f$0._lambda$registerReceiver$0$Clock();
    }
}
