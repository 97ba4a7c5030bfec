package com.miui.home.recents;

import android.graphics.RectF;
import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

public final class _$$Lambda$NavStubView$OjspKz_QGboWsSM5A4AGbvb_vEM implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView f$0;
    private final LaunchAppAndBackHomeAnimTarget f$1;
    private final View f$2;
    private final int f$3;
    private final int f$4;
    private final boolean f$5;
    private final float f$6;

    public _$$Lambda$NavStubView$OjspKz_QGboWsSM5A4AGbvb_vEM(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, View view, int i, int i2, boolean z, float f) {
        this.f$0 = navStubView;
        this.f$1 = launchAppAndBackHomeAnimTarget;
        this.f$2 = view;
        this.f$3 = i;
        this.f$4 = i2;
        this.f$5 = z;
        this.f$6 = f;
    }

    /**
     * The six captured values come first and the spring's four per-update values last, which the
     * handler depends on. The two ints share a type, so swapping them still type-checks.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0.onHalfAppToHomeAnimUpdate(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, rectF, f, f2, f3);
    }
}
