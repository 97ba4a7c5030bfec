package com.miui.home.recents;

import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

/**
 * Runnable that hands the animation target and View from onAnimationEnd to the NavStubView$GestureThreadHalfAppToHomeListener
 * handler when it is run.
 */
public final class _$$Lambda$NavStubView$14$jkZgbNC874bJnOb6yS_0IZk3k1Y implements Runnable {
    private final NavStubView$GestureThreadHalfAppToHomeListener f$0;
    private final LaunchAppAndBackHomeAnimTarget f$1;
    private final View f$2;

    public _$$Lambda$NavStubView$14$jkZgbNC874bJnOb6yS_0IZk3k1Y(NavStubView$GestureThreadHalfAppToHomeListener outer, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, View view) {
        this.f$0 = outer;
        this.f$1 = launchAppAndBackHomeAnimTarget;
        this.f$2 = view;
    }

    @Override
    public final void run() {
        // The target comes before the View, which matches the handler's parameter order.
        this.f$0.restoreIconAndReleaseLayer(this.f$1, this.f$2);
    }
}
