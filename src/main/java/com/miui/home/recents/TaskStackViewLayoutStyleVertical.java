/*
 * Implements the vertical layout style. It builds two separate vertical layout algorithms, hands
 * the main one to a vertical scroller, and returns fixed answers for the behaviour flags and
 * direction codes. Dismiss-all slides every unprotected task view sideways off its nearer edge
 * with staggered delays, then posts the caller's callback once the slowest slide would have
 * finished. The scroll-reset helper cancels each view's vertical spring and shifts the view by a
 * fraction of the task height.
 */
package com.miui.home.recents;

import android.content.Context;
import android.view.animation.Interpolator;

import com.android.systemui.shared.recents.utilities.AnimationProps;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.recents.views.TaskStackView;
import com.miui.home.recents.views.TaskStackViewScroller;
import com.miui.home.recents.views.TaskStackViewVerticalScroller;
import com.miui.home.recents.views.TaskStackViewsAlgorithmVertical;
import com.miui.home.recents.views.TaskView;
import com.miui.home.recents.views.TaskViewTransform;

import java.util.List;

public class TaskStackViewLayoutStyleVertical extends TaskStackViewLayoutStyle {
    private static final Interpolator DISMISS_ALL_TRANSLATION_INTERPOLATOR = Interpolators.EASE_IN_OUT;
    /**
     * Scratch transform reused across views and calls; it is refilled from each view before being
     * offset, so it only holds meaningful data within one loop iteration.
     */
    private TaskViewTransform mTmpTransform = new TaskViewTransform();
    public TaskStackViewLayoutStyleVertical(Context context) {
        mTaskStackLayoutAlgorithm = new TaskStackViewsAlgorithmVertical(context);
        mStableLayoutAlgorithm = new TaskStackViewsAlgorithmVertical(context);
    }

    @Override
    public boolean canExitRecentsWhenScrollOverThreshold() {
        return true;
    }

    @Override
    public TaskStackViewScroller createTaskStackViewScroller(Context context, TaskStackViewScroller.TaskStackViewScrollerCallback callback) {
        // The scroller is bound to the main algorithm, not the stable one.
        return new TaskStackViewVerticalScroller(context, callback, mTaskStackLayoutAlgorithm);
    }

    @Override
    public boolean isSmallWindowTextAndMemoryTextTranslationWhenScroll() {
        return true;
    }

    @Override
    public boolean isMenuPositionDecidedByTaskViewPos() {
        return true;
    }

    @Override
    public void dismissTaskViewAnim(TaskStackView taskStackView, Runnable runnable) {
        Interpolator ease = DISMISS_ALL_TRANSLATION_INTERPOLATOR;
        List<TaskView> taskViews = taskStackView.getTaskViews();
        int taskViewCount = taskViews.size();
        int finalDelay = 0;
        // Walks from the last view to the first. The start delay is 50 * min(i, 4), so index 0
        // starts at once, index 1 after 50 ms, and index 4 and every later index after 200 ms.
        // Each slide lasts 150 ms.
        for (int i = taskViewCount - 1; i >= 0; i--) {
            int delay = 150;
            int taskViewTranslateOutIndex = Math.min(i, 4);
            int startDelay = 50 * taskViewTranslateOutIndex;
            // The maximum is taken before the protected check, so protected views still count
            // toward the final delay even though they do not move.
            finalDelay = Math.max(finalDelay, startDelay);
            TaskView tv = taskViews.get(i);
            if (!tv.getTask().isProtected()) {
                AnimationProps animation = new AnimationProps(startDelay, delay, ease);
                mTmpTransform.fillIn(tv);
                // A view whose centre lies in the left half moves left by its right edge, which
                // puts that edge at x = 0. Any other view moves right by width minus left.
                // Example: width 1080, left 100, right 500, centre 300 ≤ 540, so the offset is
                // -500.
                if (mTmpTransform.rect.centerX() <= ((float) taskStackView.getWidth()) / 2.0f) {
                    mTmpTransform.rect.offset(-((float) tv.getRight()), 0.0f);
                } else {
                    mTmpTransform.rect.offset(((float) taskStackView.getWidth()) - ((float) tv.getLeft()), 0.0f);
                }
                taskStackView.updateTaskViewToTransform(tv, mTmpTransform, animation);
            }
        }
        // The callback runs after the longest start delay plus the 150 ms duration. Six views give
        // 200 + 150 = 350 ms; an empty stack still waits 150 ms.
        taskStackView.postDelayed(runnable, ((long) finalDelay) + 150);
    }

    @Override
    public int getStyleValue() {
        return 0;
    }

    @Override
    public int getSwipeDirection() {
        return 0;
    }

    @Override
    public int getScrollDirection() {
        return 1;
    }

    @Override
    public void translationTaskViewsToScroll0(TaskStackView taskStackView, float heightPercent) {
        // The shift per view is heightPercent times the task view height. For example, 0.5 with a
        // height of 400 moves each view down 200 px from its current translation.
        float scrollerAmount = mTaskStackLayoutAlgorithm.getTaskViewBounds().height();
        int taskViewCount = taskStackView.getTaskViews().size();
        for (int i = 0; i < taskViewCount; i++) {
            TaskView taskView = taskStackView.getTaskViews().get(i);
            // The running Y spring is cancelled first so it cannot overwrite the manual
            // translation set on the next line.
            taskView.getSpringAnimationImpl().getTranslationYSpringAnim().cancel();
            taskView.setTranslationY(taskView.getTranslationY() + (heightPercent * scrollerAmount));
        }
    }
}
