/*
 * Defines the abstract layout style of the task stack view and a static factory that picks the
 * horizontal or vertical subclass from a style code. Subclass constructors fill the two protected
 * layout algorithm fields, which the getters then return unchanged. Subclasses also answer the
 * behaviour queries the stack view asks: whether overscroll can exit recents, which scroller to
 * build, how dismiss-all animates, and which direction codes apply.
 */
package com.miui.home.recents;

import android.content.Context;

import com.miui.home.recents.views.TaskStackLayoutAlgorithm;
import com.miui.home.recents.views.TaskStackView;
import com.miui.home.recents.views.TaskStackViewScroller;

public abstract class TaskStackViewLayoutStyle {
    //TaskStackView主布局
    protected TaskStackLayoutAlgorithm mTaskStackLayoutAlgorithm;

    //TaskStackView辅助布局 StableLayout
    protected TaskStackLayoutAlgorithm mStableLayoutAlgorithm;

    /**
     * create TaskstackView Layout style
     * @param style 1 for horizontal, anything else for vertical
     * @param context TaskStackView context
     */
    public static TaskStackViewLayoutStyle create(int style, Context context){
        // Only the value 1 is matched, so 0, negative numbers and any unknown code all fall
        // through to the vertical style.
        switch(style){
            case 1:
                return new TaskStackViewLayoutStyleHorizontal(context);
            default:
                return new TaskStackViewLayoutStyleVertical(context);
        }
    }

    public abstract boolean canExitRecentsWhenScrollOverThreshold();

    public abstract TaskStackViewScroller createTaskStackViewScroller(Context context, TaskStackViewScroller.TaskStackViewScrollerCallback callback);

    /**
     * Both algorithm fields are left to subclass constructors, so these getters return whatever
     * instance the chosen subclass assigned.
     */
    public TaskStackLayoutAlgorithm getTaskStackLayoutAlgorithm(){
        return mTaskStackLayoutAlgorithm;
    }

    public TaskStackLayoutAlgorithm getStableLayoutAlgorithm(){
        return mStableLayoutAlgorithm;
    }

    public abstract boolean isSmallWindowTextAndMemoryTextTranslationWhenScroll();

    public abstract boolean isMenuPositionDecidedByTaskViewPos();

    public abstract void dismissTaskViewAnim(TaskStackView taskStackView, Runnable runnable);

    public abstract int getStyleValue();

    public abstract int getScrollDirection();

    public abstract void translationTaskViewsToScroll0(TaskStackView taskStackView, float f);

    public abstract int getSwipeDirection();

}
