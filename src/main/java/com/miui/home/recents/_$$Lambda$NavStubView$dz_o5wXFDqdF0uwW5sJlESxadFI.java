package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

public final class _$$Lambda$NavStubView$dz_o5wXFDqdF0uwW5sJlESxadFI implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView f$0;
    private final float f$1;
    private final float f$2;
    private final int f$3;
    private final float f$4;

    public _$$Lambda$NavStubView$dz_o5wXFDqdF0uwW5sJlESxadFI(NavStubView navStubView, float f, float f2, int i, float f3) {
        this.f$0 = navStubView;
        this.f$1 = f;
        this.f$2 = f2;
        this.f$3 = i;
        this.f$4 = f3;
    }

    /**
     * The four captured values come before the spring's rect and three floats. The handler's
     * parameter order must match this sequence.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0.onAppToAppAnimUpdate(this.f$1, this.f$2, this.f$3, this.f$4, rectF, f, f2, f3);
    }
}
