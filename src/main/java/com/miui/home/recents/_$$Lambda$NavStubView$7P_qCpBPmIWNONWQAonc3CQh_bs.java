package com.miui.home.recents;

import android.graphics.RectF;

public final class _$$Lambda$NavStubView$7P_qCpBPmIWNONWQAonc3CQh_bs implements Runnable {
    private final NavStubView f$0;
    private final boolean f$1;
    private final RectF f$2;
    private final Runnable f$3;
    private final boolean f$4;
    private final int f$5;
    private final float f$6;
    private final boolean f$7;
    private final float f$8;
    private final float f$9;
    private final boolean f$10;

    /**
     * Ten values are passed on in constructor order. Several booleans and floats share a type, so
     * a misordered call still type-checks. The RectF and Runnable are held by reference.
     */
    public _$$Lambda$NavStubView$7P_qCpBPmIWNONWQAonc3CQh_bs(NavStubView navStubView, boolean z, RectF rectF, Runnable runnable, boolean z2, int i, float f, boolean z3, float f2, float f3, boolean z4) {
        this.f$0 = navStubView;
        this.f$1 = z;
        this.f$2 = rectF;
        this.f$3 = runnable;
        this.f$4 = z2;
        this.f$5 = i;
        this.f$6 = f;
        this.f$7 = z3;
        this.f$8 = f2;
        this.f$9 = f3;
        this.f$10 = z4;
    }

    @Override
    public final void run() {
        this.f$0.updateTaskViewNewOnMainThread(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10);
    }
}
