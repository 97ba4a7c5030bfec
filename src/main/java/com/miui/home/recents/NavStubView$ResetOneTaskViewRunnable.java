/*
 * Runnable that passes its single task view to the static NavStubView.resetTaskViewLayout; it
 * holds no NavStubView reference.
 */
package com.miui.home.recents;

import com.miui.home.recents.views.TaskView;

public final class NavStubView$ResetOneTaskViewRunnable implements Runnable {
    private final TaskView taskView;

    public NavStubView$ResetOneTaskViewRunnable(TaskView taskView) {
        this.taskView = taskView;
    }

    @Override
    public final void run() {
        // Static call, so resetting the layout needs only the task view captured at construction.
        NavStubView.resetTaskViewLayout(this.taskView);
    }
}
