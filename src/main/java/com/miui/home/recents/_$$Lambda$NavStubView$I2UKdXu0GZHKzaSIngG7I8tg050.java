package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class _$$Lambda$NavStubView$I2UKdXu0GZHKzaSIngG7I8tg050 implements Runnable {
    private final NavStubView f$0;
    private final LaunchAppAndBackHomeAnimTarget f$1;
    private final float f$2;
    private final int f$3;
    private final int f$4;

    /**
     * The order is target, float, int, int, matching the handler. The two ints share a type, so
     * swapping them still type-checks.
     */
    public _$$Lambda$NavStubView$I2UKdXu0GZHKzaSIngG7I8tg050(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, float f, int i, int i2) {
        this.f$0 = navStubView;
        this.f$1 = launchAppAndBackHomeAnimTarget;
        this.f$2 = f;
        this.f$3 = i;
        this.f$4 = i2;
    }

    @Override
    public final void run() {
        this.f$0.startHalfAppToHomeAnimOnMainThread(this.f$1, this.f$2, this.f$3, this.f$4);
    }
}
