package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

/**
 * Runnable that runs the body of startAppToHomeInGestureThread with the animation target captured
 * at construction.
 */
public final class _$$Lambda$NavStubView$1vVf6eROJiwm5WyT2B_LVIMiXSM implements Runnable {
    private final NavStubView f$0;
    private final LaunchAppAndBackHomeAnimTarget f$1;

    public _$$Lambda$NavStubView$1vVf6eROJiwm5WyT2B_LVIMiXSM(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        this.f$0 = navStubView;
        this.f$1 = launchAppAndBackHomeAnimTarget;
    }

    @Override
    public final void run() {
        this.f$0.startAppToHomeAnimFromGesture(this.f$1);
    }
}
