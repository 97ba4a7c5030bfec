package com.miui.home.recents;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

/**
 * Helpers for the windows that grow out of recents cards (launching a task from recents) and for
 * the split screen's parts the gestures hide and show.
 */
public class TaskViewUtils {
    private TaskViewUtils() {
    }

    /**
     * A gesture in split screen came back to the running pair: system UI shows the split's divider
     * again. Without system UI connected there is no divider to show.
     */
    public static void showDockDivider(Context context) {
        SystemUiProxyWrapper proxy = SystemUiProxyWrapper.INSTANCE.getNoCreate();
        if (proxy != null) {
            proxy.showDockDivider();
        }
    }

    /**
     * The main-thread half of a card's launch spring, made before the window starts to grow: it
     * reads where the card stands on the screen into startRect and the recents view's bounds (the
     * full-screen window) into endRect, gives the card's thumbnail the window's start corner radius
     * and, when hideTaskView, hides the card, since the window stands for it from then on. When
     * taskView is null, the card at stack index taskIndex is taken. The rects are the spring's own,
     * filled in place.
     */
    static void _lambda$createSpringAnim$0(TaskView taskView, float cornerRadius, boolean hideTaskView, int taskIndex,
            RecentsView recentsView, RectF startRect, RectF endRect) {
        if (taskView == null && recentsView != null) {
            taskView = recentsView.getTaskStackView().getTaskViewFromStackIndex(taskIndex);
        }
        if (recentsView != null) {
            endRect.set(globalRect(recentsView));
        }
        if (taskView == null) {
            return;
        }
        startRect.set(globalRect(taskView));
        if (taskView.getThumbnailView() != null) {
            taskView.getThumbnailView().setCornerRadius(Math.round(cornerRadius));
        }
        if (hideTaskView) {
            taskView.setVisibility(View.INVISIBLE);
        }
    }

    private static RectF globalRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return new RectF(rect);
    }
}
