package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class _$$Lambda$QuickstepAppTransitionManagerImpl$M0mWr1Lki0A6eeJ3YK8oPgsQQf0 implements Runnable {
    private final LaunchAppAndBackHomeAnimTarget f$0;
    private final float f$1;

    /**
     * The float is copied at construction. The target is held by reference, so its later state is
     * what the static handler sees.
     */
    public _$$Lambda$QuickstepAppTransitionManagerImpl$M0mWr1Lki0A6eeJ3YK8oPgsQQf0(LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, float f) {
        this.f$0 = launchAppAndBackHomeAnimTarget;
        this.f$1 = f;
    }

    @Override
    public final void run() {
        QuickstepAppTransitionManagerImpl.fadeIconByProgress(this.f$0, this.f$1);
    }
}
