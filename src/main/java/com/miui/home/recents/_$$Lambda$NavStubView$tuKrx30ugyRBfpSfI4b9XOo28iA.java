package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

public final class _$$Lambda$NavStubView$tuKrx30ugyRBfpSfI4b9XOo28iA implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView f$0;
    private final int f$1;
    private final int f$2;

    /**
     * The two ints are fixed at creation and come before the spring's rect and three floats on
     * each update. Swapping them still type-checks.
     */
    public _$$Lambda$NavStubView$tuKrx30ugyRBfpSfI4b9XOo28iA(NavStubView navStubView, int i, int i2) {
        this.f$0 = navStubView;
        this.f$1 = i;
        this.f$2 = i2;
    }

    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0.onAppToHomeAnimUpdate(this.f$1, this.f$2, rectF, f, f2, f3);
    }
}
