package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.views.TaskView;

public final class _$$Lambda$NavStubView$pZhYfvFD6gO34p70OtPrin1RjXo implements Runnable {
    private final NavStubView f$0;
    private final RectF f$1;
    private final int f$2;
    private final TaskView f$3;

    /**
     * The RectF and TaskView are held by reference, so changes made to them before run() are seen
     * by the handler.
     */
    public _$$Lambda$NavStubView$pZhYfvFD6gO34p70OtPrin1RjXo(NavStubView navStubView, RectF rectF, int i, TaskView taskView) {
        this.f$0 = navStubView;
        this.f$1 = rectF;
        this.f$2 = i;
        this.f$3 = taskView;
    }

    @Override
    public final void run() {
        this.f$0.placeHalfAppTaskView(this.f$1, this.f$2, this.f$3);
    }
}
