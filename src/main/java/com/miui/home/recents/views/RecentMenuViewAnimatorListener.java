/*
 * Handles the side effects of a RecentMenuView show or hide animation, reading the menu's showing
 * flag, task view and task stack view through static accessors on RecentMenuView. At the start, it
 * either raises the task view and hides the memory and dock, or shows them again. At the end, if
 * the menu is no longer showing, it restores the task view header's alpha and hides the menu.
 */
package com.miui.home.recents.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.messages.HideMemoryAndDockEvent;
import com.miui.home.recents.messages.ShowMemoryAndDockEvent;

class RecentMenuViewAnimatorListener extends AnimatorListenerAdapter {

    final RecentMenuView recentMenuView;

    RecentMenuViewAnimatorListener(RecentMenuView recentMenuView) {
        this.recentMenuView = recentMenuView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Nothing happens at the end of a show animation. The menu keeps its state and visibility.
        if (!RecentMenuView.isShowingOf(recentMenuView)) {
            if (RecentMenuView.taskViewOf(recentMenuView) != null) {
                RecentMenuView.taskViewOf(recentMenuView);
                RecentMenuView.taskViewOf(recentMenuView).getHeaderView().setAlpha(1.0f);
            }
            // GONE rather than INVISIBLE, so the hidden menu takes no layout space.
            recentMenuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The same flag picks the branch at start. The true case raises taskViewOf to
        // translationZ 10 and hides the memory and dock. The false case shows them and scrolls to
        // the nearest motionless position.
        if (RecentMenuView.isShowingOf(recentMenuView)) {
            if (RecentMenuView.taskViewOf(recentMenuView) != null) {
                RecentMenuView.taskViewOf(recentMenuView).setTranslationZ(10.0f);
            }
            AsyncTaskExecutorHelper.getEventBus().post(new HideMemoryAndDockEvent());
        } else {
            AsyncTaskExecutorHelper.getEventBus().post(new ShowMemoryAndDockEvent(RecentMenuView.showDockWhenHiddenOf(recentMenuView)));
            RecentMenuView.taskStackViewOf(recentMenuView).scrollToNearestMotionlessPosition();
        }
    }
}
