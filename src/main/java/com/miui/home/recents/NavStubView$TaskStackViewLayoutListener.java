/*
 * Finishes a recents reload once the task stack has laid out. It unregisters itself, so one
 * registration reacts to one layout. It then shows the recents container, hides the running task's
 * card and reads that card's index afresh, and marks the reload done. Last, it brings a half split
 * drag and the quick switch scroll in line with the new layout.
 */
package com.miui.home.recents;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.miui.home.recents.views.TaskStackView;

class NavStubView$TaskStackViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    NavStubView$TaskStackViewLayoutListener(NavStubView  navStubView) {
        this.navStubView  = navStubView;
    }

    final /* synthetic */ NavStubView navStubView;

    public void onGlobalLayout() {
        Log.w(NavStubView.TAG, "onGlobalLayout mTaskStackViewLayoutListener");
        // The shared field holds this very listener (NavStubView builds it with itself), so the
        // removal takes effect.
        navStubView.mUIController.getRecentsView().getTaskStackView().getViewTreeObserver().removeOnGlobalLayoutListener(navStubView.mTaskStackViewLayoutListener);
        if (navStubView.mUIController.getRecentsContainer() != null) {
            navStubView.mUIController.getRecentsContainer().setAlpha(1f);
        }
        navStubView.mUIController.getRecentsView().setRunningTaskHidden(navStubView.mRunningBaseTaskId, true);
        this.navStubView.mRunningTaskIndex = navStubView.mUIController.getRecentsView().getTaskStackView().getStackIndexFromTaskId(navStubView.mRunningBaseTaskId);

        navStubView.mReLoadTaskFinished = true;
        navStubView.onReLoadTaskFinished();
        // While a half split drag is under way, a split that is still on keeps the held card at
        // the split's share; otherwise the app's card is shown at full alpha at once.
        if (navStubView.mIsHalfScreenGestureProgress) {
            if (navStubView.isNeedMoveDragView(navStubView.mPerformSSController)) {
                navStubView.actionMoveHalfAppTaskHold();
            } else {
                navStubView.actionMoveAppDrag(false, true);
            }
        }
        if (navStubView.mShowQuickSwitch) {
            TaskStackView tsv = navStubView.mUIController.getRecentsView().getTaskStackView();
            // The target card depends on the quick switch mode, the pending task (-1 for none) and
            // the running index, so this step must come after that index is refreshed above.
            float scrollForTargetTask = tsv.getScrollForTaskView(tsv.getStackAlgorithm().getTargetTaskViewIndex(navStubView.isQuickSwitchMode(), navStubView.mPendingTaskId, this.navStubView.mRunningTaskIndex));
            navStubView.scrollTaskStackTo(scrollForTargetTask);
            navStubView.updateTaskViewsForQuickSwitch();
        }
    }
}
