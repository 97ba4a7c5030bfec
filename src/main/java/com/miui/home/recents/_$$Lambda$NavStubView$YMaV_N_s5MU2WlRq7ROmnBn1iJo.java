package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;
import com.miui.home.recents.views.TaskView;

public final class _$$Lambda$NavStubView$YMaV_N_s5MU2WlRq7ROmnBn1iJo implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView f$0;
    private final float f$1;
    private final float f$2;
    private final int f$3;
    private final TaskView f$4;
    private final float f$5;

    /**
     * The captured float, float, int, TaskView and float are fixed at creation. Only the rect and
     * the three trailing floats change on each spring update.
     */
    public _$$Lambda$NavStubView$YMaV_N_s5MU2WlRq7ROmnBn1iJo(NavStubView navStubView, float f, float f2, int i, TaskView taskView, float f3) {
        this.f$0 = navStubView;
        this.f$1 = f;
        this.f$2 = f2;
        this.f$3 = i;
        this.f$4 = taskView;
        this.f$5 = f3;
    }

    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0.onHalfAppToHalfAppAnimUpdate(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, rectF, f, f2, f3);
    }
}
