package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class _$$Lambda$QuickstepAppTransitionManagerImpl$kLZHvCTPZTEZoHm3_DVIWJvKAXI implements Runnable {
    private final QuickstepAppTransitionManagerImpl f$0;
    private final LaunchAppAndBackHomeAnimTarget f$1;

    /**
     * The target is held by reference and goes to the startClosingWindowAnimators handler on the
     * captured manager when run() is called.
     */
    public _$$Lambda$QuickstepAppTransitionManagerImpl$kLZHvCTPZTEZoHm3_DVIWJvKAXI(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        this.f$0 = quickstepAppTransitionManagerImpl;
        this.f$1 = launchAppAndBackHomeAnimTarget;
    }

    @Override
    public final void run() {
        this.f$0.showIconAndFinishEnterHome(this.f$1);
    }
}
