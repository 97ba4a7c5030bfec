package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

public final class _$$Lambda$TaskViewUtils$fiv1dYDbjmKMsTaSKub35wMx6rY implements Runnable {
    private final TaskView f$0;
    private final float f$1;
    private final boolean f$2;
    private final int f$3;
    private final RecentsView f$4;
    private final RectF f$5;
    private final RectF f$6;

    /**
     * Seven values go to createSpringAnim's static handler in constructor order. The two RectF
     * values share a type and are held by reference, not copied.
     */
    public _$$Lambda$TaskViewUtils$fiv1dYDbjmKMsTaSKub35wMx6rY(TaskView taskView, float f, boolean z, int i, RecentsView recentsView, RectF rectF, RectF rectF2) {
        this.f$0 = taskView;
        this.f$1 = f;
        this.f$2 = z;
        this.f$3 = i;
        this.f$4 = recentsView;
        this.f$5 = rectF;
        this.f$6 = rectF2;
    }

    @Override
    public final void run() {
        TaskViewUtils.prepareSpringRects(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6);
    }
}
