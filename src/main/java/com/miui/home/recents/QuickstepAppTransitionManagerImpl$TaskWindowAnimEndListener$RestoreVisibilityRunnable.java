/*
 * Carries a finished task-window animation's seven values from
 * TaskWindowAnimEndListener.onAnimationEnd, which queues it on the main-thread executor, to the
 * static restoreVisibility, so the card and overview get their visibility back on the main thread.
 */
package com.miui.home.recents;

import com.miui.home.launcher.Launcher;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

public final class QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener$RestoreVisibilityRunnable implements Runnable {
    private final TaskView taskView;
    private final Launcher launcher;
    /**
     * When false, restoreVisibility ignores taskViewVisibility and leaves the card as it is.
     */
    private final boolean restoreTaskView;
    /**
     * The card's visibility read when the animation was built, for example
     * taskView.getVisibility() in createWallpaperOpenAnimation.
     */
    private final int taskViewVisibility;
    private final boolean restoreRecentsView;
    private final int recentsViewVisibility;
    private final RecentsView recentsView;

    /**
     * Seven values are passed to the static handler in constructor order. The paired booleans and
     * ints share types, so a misordered call site still type-checks.
     */
    public QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener$RestoreVisibilityRunnable(TaskView taskView, Launcher launcher, boolean restoreTaskView, int taskViewVisibility, boolean restoreRecentsView, int recentsViewVisibility, RecentsView recentsView) {
        this.taskView = taskView;
        this.launcher = launcher;
        this.restoreTaskView = restoreTaskView;
        this.taskViewVisibility = taskViewVisibility;
        this.restoreRecentsView = restoreRecentsView;
        this.recentsViewVisibility = recentsViewVisibility;
        this.recentsView = recentsView;
    }

    @Override
    public final void run() {
        // A null card or overview is skipped there, but launcher is always dereferenced, so it
        // must be non-null.
        QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener.restoreVisibility(this.taskView, this.launcher, this.restoreTaskView, this.taskViewVisibility, this.restoreRecentsView, this.recentsViewVisibility, this.recentsView);
    }
}
