package com.miui.home.recents;

public final class _$$Lambda$FallbackActivityControllerHelper$iMkKskMXqOyorFBNs8dKGEkl1Dw implements ActivityControlHelper.AnimationFactory {
    /**
     * This captures nothing, so one shared instance serves every caller, and the private
     * constructor keeps it the only one.
     */
    public static final _$$Lambda$FallbackActivityControllerHelper$iMkKskMXqOyorFBNs8dKGEkl1Dw INSTANCE = new _$$Lambda$FallbackActivityControllerHelper$iMkKskMXqOyorFBNs8dKGEkl1Dw();

    private _$$Lambda$FallbackActivityControllerHelper$iMkKskMXqOyorFBNs8dKGEkl1Dw() {
    }

    public final void createActivityController(long j) {
        FallbackActivityControllerHelper.createNoActivityController(j);
    }
}
