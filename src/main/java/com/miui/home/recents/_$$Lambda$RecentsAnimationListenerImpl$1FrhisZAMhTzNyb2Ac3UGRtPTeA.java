package com.miui.home.recents;

public final class _$$Lambda$RecentsAnimationListenerImpl$1FrhisZAMhTzNyb2Ac3UGRtPTeA implements Runnable {
    private final RecentsAnimationListenerImpl f$0;
    private final int f$1;
    private final boolean f$2;
    private final boolean f$3;

    /**
     * The int and two booleans are copied at construction. The booleans share a type, so swapping
     * them still type-checks. This goes to the non-async finish handler.
     */
    public _$$Lambda$RecentsAnimationListenerImpl$1FrhisZAMhTzNyb2Ac3UGRtPTeA(RecentsAnimationListenerImpl recentsAnimationListenerImpl, int i, boolean z, boolean z2) {
        this.f$0 = recentsAnimationListenerImpl;
        this.f$1 = i;
        this.f$2 = z;
        this.f$3 = z2;
    }

    @Override
    public final void run() {
        this.f$0.finishSoscControllerOnMainThread(this.f$1, this.f$2, this.f$3);
    }
}
