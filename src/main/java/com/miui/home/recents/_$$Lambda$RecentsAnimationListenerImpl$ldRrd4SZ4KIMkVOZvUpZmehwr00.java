package com.miui.home.recents;

public final class _$$Lambda$RecentsAnimationListenerImpl$ldRrd4SZ4KIMkVOZvUpZmehwr00 implements Runnable {
    private final RecentsAnimationListenerImpl f$0;
    private final int f$1;
    private final boolean f$2;
    private final boolean f$3;

    /**
     * This takes the same int and boolean pair as the other finishSoscController Runnable, but
     * goes to the Async handler instead.
     */
    public _$$Lambda$RecentsAnimationListenerImpl$ldRrd4SZ4KIMkVOZvUpZmehwr00(RecentsAnimationListenerImpl recentsAnimationListenerImpl, int i, boolean z, boolean z2) {
        this.f$0 = recentsAnimationListenerImpl;
        this.f$1 = i;
        this.f$2 = z;
        this.f$3 = z2;
    }

    @Override
    public final void run() {
        this.f$0.finishSoscControllerOnHelperThread(this.f$1, this.f$2, this.f$3);
    }
}
