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
    final TaskView val$taskView;
    final Launcher val$launcher;
    final boolean val$restoreTaskView;
    final int val$taskViewVisibility;
    final boolean val$restoreRecentsView;
    final int val$recentsViewVisibility;
    final RecentsView val$recentsView;

    QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener(TaskView taskView, Launcher launcher, boolean restoreTaskView,
            int taskViewVisibility, boolean restoreRecentsView, int recentsViewVisibility, RecentsView recentsView) {
        this.val$taskView = taskView;
        this.val$launcher = launcher;
        this.val$restoreTaskView = restoreTaskView;
        this.val$taskViewVisibility = taskViewVisibility;
        this.val$restoreRecentsView = restoreRecentsView;
        this.val$recentsViewVisibility = recentsViewVisibility;
        this.val$recentsView = recentsView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener$RestoreVisibilityRunnable(
                val$taskView, val$launcher, val$restoreTaskView, val$taskViewVisibility, val$restoreRecentsView,
                val$recentsViewVisibility, val$recentsView));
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
