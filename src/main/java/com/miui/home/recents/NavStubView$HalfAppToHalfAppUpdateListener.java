/*
 * Per-frame update listener for the spring animation that moves from one half-screen app to
 * another. It holds the scroll range, task index, task view and start scale fixed at construction,
 * and passes them with each frame's values to NavStubView.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;
import com.miui.home.recents.views.TaskView;

public final class NavStubView$HalfAppToHalfAppUpdateListener implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView navStubView;
    private final float startScroll;
    private final float endScroll;
    private final int index;
    private final TaskView taskView;
    private final float startScale;

    public NavStubView$HalfAppToHalfAppUpdateListener(NavStubView navStubView, float startScroll, float endScroll, int index, TaskView taskView, float startScale) {
        this.navStubView = navStubView;
        this.startScroll = startScroll;
        this.endScroll = endScroll;
        this.index = index;
        this.taskView = taskView;
        this.startScale = startScale;
    }

    /**
     * Keeps no state of its own: the frame's rectangle and three floats go straight to
     * onHalfAppToHalfAppAnimUpdate, so all per-frame math lives in NavStubView.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.navStubView.onHalfAppToHalfAppAnimUpdate(this.startScroll, this.endScroll, this.index, this.taskView, this.startScale, rectF, f, f2, f3);
    }
}
