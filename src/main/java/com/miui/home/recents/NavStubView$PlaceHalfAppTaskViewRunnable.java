/*
 * Runnable that carries a rectangle, a task index and a task view. When run, it passes them to
 * NavStubView.placeHalfAppTaskView, so placing a half-screen app's task view can be posted for
 * later.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.views.TaskView;

public final class NavStubView$PlaceHalfAppTaskViewRunnable implements Runnable {
    private final NavStubView navStubView;
    private final RectF rect;
    private final int index;
    private final TaskView taskView;

    public NavStubView$PlaceHalfAppTaskViewRunnable(NavStubView navStubView, RectF rect, int index, TaskView taskView) {
        this.navStubView = navStubView;
        this.rect = rect;
        this.index = index;
        this.taskView = taskView;
    }

    @Override
    public final void run() {
        // The rectangle is held by reference, so any change made to it before this runs is what
        // gets placed.
        this.navStubView.placeHalfAppTaskView(this.rect, this.index, this.taskView);
    }
}
