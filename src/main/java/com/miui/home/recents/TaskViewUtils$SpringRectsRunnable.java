/*
 * Packs the arguments of TaskViewUtils.prepareSpringRects so that the call can be posted and run
 * later. The rects are held by reference, so the spring that owns them sees them filled only after
 * run has executed. A null taskView is looked up from taskIndex at run time, so it is the card
 * standing at that index then.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

public final class TaskViewUtils$SpringRectsRunnable implements Runnable {
    private final TaskView taskView;
    private final float cornerRadius;
    private final boolean hideTaskView;
    private final int taskIndex;
    private final RecentsView recentsView;
    private final RectF startRect;
    private final RectF endRect;

    public TaskViewUtils$SpringRectsRunnable(TaskView taskView, float cornerRadius, boolean hideTaskView, int taskIndex, RecentsView recentsView, RectF startRect, RectF endRect) {
        this.taskView = taskView;
        this.cornerRadius = cornerRadius;
        this.hideTaskView = hideTaskView;
        this.taskIndex = taskIndex;
        this.recentsView = recentsView;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    @Override
    public final void run() {
        TaskViewUtils.prepareSpringRects(this.taskView, this.cornerRadius, this.hideTaskView, this.taskIndex, this.recentsView, this.startRect, this.endRect);
    }
}
