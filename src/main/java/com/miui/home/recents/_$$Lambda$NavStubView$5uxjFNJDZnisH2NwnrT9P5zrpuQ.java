package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class _$$Lambda$NavStubView$5uxjFNJDZnisH2NwnrT9P5zrpuQ implements Runnable {
    private final NavStubView f$0;
    private final float f$1;
    private final int f$2;
    private final LaunchAppAndBackHomeAnimTarget f$3;
    private final float f$4;
    private final int f$5;

    /**
     * The order is float, int, target, float, int, matching the handler. The two float and int
     * pairs share types, so a swapped pair still type-checks.
     */
    public _$$Lambda$NavStubView$5uxjFNJDZnisH2NwnrT9P5zrpuQ(NavStubView navStubView, float f, int i, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, float f2, int i2) {
        this.f$0 = navStubView;
        this.f$1 = f;
        this.f$2 = i;
        this.f$3 = launchAppAndBackHomeAnimTarget;
        this.f$4 = f2;
        this.f$5 = i2;
    }

    @Override
    public final void run() {
        this.f$0.startAppToHomeAnimOnMainThread(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5);
    }
}
