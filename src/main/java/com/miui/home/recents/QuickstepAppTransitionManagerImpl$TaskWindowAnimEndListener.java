package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppTransitionManager;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

/**
 * Ends the window animation between a task and its recents card (the window growing out of the
 * card or closing into it): the card (and the overview, when it was hidden for the animation) get
 * back the visibility they had, and the overview's content is put back at full size, on the main
 * thread.
 */
class QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener extends AnimatorListenerAdapter {
    final TaskView taskView;
    final Launcher launcher;
    final boolean restoreTaskView;
    final int taskViewVisibility;
    final boolean restoreRecentsView;
    final int recentsViewVisibility;
    final RecentsView recentsView;

    QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener(TaskView taskView, Launcher launcher, boolean restoreTaskView,
            int taskViewVisibility, boolean restoreRecentsView, int recentsViewVisibility, RecentsView recentsView) {
        this.taskView = taskView;
        this.launcher = launcher;
        this.restoreTaskView = restoreTaskView;
        this.taskViewVisibility = taskViewVisibility;
        this.restoreRecentsView = restoreRecentsView;
        this.recentsViewVisibility = recentsViewVisibility;
        this.recentsView = recentsView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener$RestoreVisibilityRunnable(
                taskView, launcher, restoreTaskView, taskViewVisibility, restoreRecentsView,
                recentsViewVisibility, recentsView));
    }

    /**
     * The main-thread step of onAnimationEnd: restoreTaskView / restoreRecentsView say whether the
     * card / the overview was changed for the animation, and so gets its visibility back.
     */
    static void restoreVisibility(TaskView taskView, Launcher launcher, boolean restoreTaskView,
            int taskViewVisibility, boolean restoreRecentsView, int recentsViewVisibility, RecentsView recentsView) {
        if (restoreTaskView && taskView != null) {
            taskView.setFullscreenProgress(0f);
            taskView.setVisibility(taskViewVisibility);
        }
        if (restoreRecentsView && recentsView != null) {
            recentsView.setVisibility(recentsViewVisibility);
        }
        LauncherAppTransitionManager manager = launcher.getAppTransitionManager();
        if (manager instanceof QuickstepAppTransitionManagerImpl) {
            ((QuickstepAppTransitionManagerImpl) manager).resetRecentsContentView();
        }
    }
}
