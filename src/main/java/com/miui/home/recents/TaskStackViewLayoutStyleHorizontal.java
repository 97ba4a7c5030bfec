package com.miui.home.recents;

import android.content.Context;
import android.view.animation.Interpolator;

import com.android.systemui.shared.recents.utilities.AnimationProps;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.recents.views.TaskStackView;
import com.miui.home.recents.views.TaskStackViewHorizontalScroller;
import com.miui.home.recents.views.TaskStackViewScroller;
import com.miui.home.recents.views.TaskStackViewsAlgorithmHorizontal;
import com.miui.home.recents.views.TaskView;
import com.miui.home.recents.views.TaskViewTransform;

import java.util.List;

/**
 * The horizontal (grid) recents layout, style 1: cards side by side that scroll left and right
 * and are swiped up to be removed.
 */
public class TaskStackViewLayoutStyleHorizontal extends TaskStackViewLayoutStyle {
    private static final Interpolator DISMISS_ALL_TRANSLATION_INTERPOLATOR = Interpolators.EASE_IN_OUT;
    private final TaskViewTransform mTmpTransform = new TaskViewTransform();

    public TaskStackViewLayoutStyleHorizontal(Context context) {
        mTaskStackLayoutAlgorithm = new TaskStackViewsAlgorithmHorizontal(context);
        mStableLayoutAlgorithm = new TaskStackViewsAlgorithmHorizontal(context);
    }

    @Override
    public boolean canExitRecentsWhenScrollOverThreshold() {
        return false;
    }

    @Override
    public TaskStackViewScroller createTaskStackViewScroller(Context context, TaskStackViewScroller.TaskStackViewScrollerCallback callback) {
        return new TaskStackViewHorizontalScroller(context, callback, mTaskStackLayoutAlgorithm);
    }

    @Override
    public boolean isSmallWindowTextAndMemoryTextTranslationWhenScroll() {
        return false;
    }

    @Override
    public boolean isMenuPositionDecidedByTaskViewPos() {
        return false;
    }

    /**
     * Every unprotected card slides up off the top, the last first, 50 ms apart (at most 200 ms);
     * the runnable runs when the last one is out.
     */
    @Override
    public void dismissTaskViewAnim(TaskStackView taskStackView, Runnable runnable) {
        List<TaskView> taskViews = taskStackView.getTaskViews();
        int finalDelay = 0;
        for (int i = taskViews.size() - 1; i >= 0; i--) {
            int startDelay = 50 * Math.min(taskViews.size() - 1 - i, 4);
            finalDelay = Math.max(finalDelay, startDelay);
            TaskView tv = taskViews.get(i);
            if (!tv.getTask().isProtected()) {
                mTmpTransform.fillIn(tv);
                mTmpTransform.rect.offset(0.0f, -mTmpTransform.rect.bottom);
                taskStackView.updateTaskViewToTransform(tv, mTmpTransform,
                        new AnimationProps(startDelay, 150, DISMISS_ALL_TRANSLATION_INTERPOLATOR));
            }
        }
        taskStackView.postDelayed(runnable, ((long) finalDelay) + 150);
    }

    @Override
    public int getStyleValue() {
        // 1 is the value that create maps to this horizontal style.
        return 1;
    }

    @Override
    public int getSwipeDirection() {
        return 1;
    }

    @Override
    public int getScrollDirection() {
        return 0;
    }

    /** Moves every card sideways by the share of a card's width. */
    @Override
    public void translationTaskViewsToScroll0(TaskStackView taskStackView, float widthPercent) {
        float scrollerAmount = mTaskStackLayoutAlgorithm.getTaskViewBounds().width();
        for (TaskView taskView : taskStackView.getTaskViews()) {
            taskView.setTranslationX(taskView.getTranslationX() + (widthPercent * scrollerAmount));
        }
    }
}
