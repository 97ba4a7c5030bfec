package com.miui.home.recents;

public final class _$$Lambda$RecentsAnimationListenerImpl$OUHAoaZ3dsLYdwbT2OmqO2EJjU0 implements Runnable {
    private final RecentsAnimationListenerImpl f$0;
    private final boolean f$1;

    /**
     * The boolean is copied at construction, so run() applies the value seen when this was
     * created.
     */
    public _$$Lambda$RecentsAnimationListenerImpl$OUHAoaZ3dsLYdwbT2OmqO2EJjU0(RecentsAnimationListenerImpl recentsAnimationListenerImpl, boolean z) {
        this.f$0 = recentsAnimationListenerImpl;
        this.f$1 = z;
    }

    @Override
    public final void run() {
        this.f$0.applyWindowThresholdCrossed(this.f$1);
    }
}
