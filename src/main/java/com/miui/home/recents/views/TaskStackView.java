package com.miui.home.recents.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.utilities.AnimationProps;
import com.miui.home.R;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.recents.TaskStackViewLayoutStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The recents cards (its TaskView children), laid out by the layout style the user chose in the
 * recents settings (list or grid) and scrolled by that style's scroller. The RecentsView fills
 * it with one card per task, each time in the style stored then.
 */
public class TaskStackView extends FrameLayout implements TaskStackViewScroller.TaskStackViewScrollerCallback {
    /** How far (in cards) a pull past the start must go for the styles that allow it to close recents. */
    private static final float EXIT_RECENTS_PULL = 0.5f;
    private TaskStackViewLayoutStyle mLayoutStyle;
    private TaskStackViewScroller mStackScroller;
    private final Rect mTmpRect = new Rect();
    private RecentsView mRecentsView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mScrolling;
    /** How far (in cards) the cards follow a pull past the start. */
    private float mPull;

    public TaskStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        updateLayoutStyle();
    }

    /** Takes the layout style stored now, when it is another than the cards' (changed in the recents settings). */
    private void updateLayoutStyle() {
        TaskStackViewLayoutStyle style = TaskStackViewLayoutStyle.create(RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(getContext()), getContext());
        if (mLayoutStyle == null || mLayoutStyle.getStyleValue() != style.getStyleValue()) {
            mLayoutStyle = style;
            mStackScroller = style.createTaskStackViewScroller(getContext(), this);
        }
    }

    void setRecentsView(RecentsView recentsView) {
        mRecentsView = recentsView;
    }

    public RecentsView getRecentsView() {
        return mRecentsView;
    }

    public TaskStackViewLayoutStyle getLayoutStyle() {
        return mLayoutStyle;
    }

    /** One card (res/layout/recents_task_view.xml) per task, in stack order, in the layout style stored now, from the first card. */
    public void setTasks(List<Task> tasks) {
        updateLayoutStyle();
        setStackScroll(0);
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Task task : tasks) {
            TaskView taskView = (TaskView) inflater.inflate(R.layout.recents_task_view, this, false);
            taskView.bind(task);
            addView(taskView);
        }
    }

    /** The cards, in order. */
    public List<TaskView> getTaskViews() {
        List<TaskView> taskViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TaskView) {
                taskViews.add((TaskView) child);
            }
        }
        return taskViews;
    }

    /** The card at index in the stack (0 the first), or null. */
    public TaskView getTaskViewFromStackIndex(int index) {
        List<TaskView> taskViews = getTaskViews();
        return index >= 0 && index < taskViews.size() ? taskViews.get(index) : null;
    }

    /** The index in the stack of the task's card, or -1. */
    public int getStackIndexFromTaskId(int taskId) {
        List<TaskView> taskViews = getTaskViews();
        for (int i = 0; i < taskViews.size(); i++) {
            if (taskViews.get(i).getTask() != null && taskViews.get(i).getTask().taskId == taskId) {
                return i;
            }
        }
        return -1;
    }

    /** The scroll (in cards) that brings the card at index to the front. */
    public float getScrollForTaskView(int index) {
        return Math.max(0, index);
    }

    public float getStackScroll() {
        return mStackScroller.getStackScroll();
    }

    public void setStackScroll(float scroll) {
        mStackScroller.setStackScroll(scroll);
    }

    /** Settles the stack on the nearest whole card (e.g. when a card's menu closes). */
    public void scrollToNearestMotionlessPosition() {
        setStackScroll(Math.round(getStackScroll()));
    }

    public TaskStackLayoutAlgorithm getStackAlgorithm() {
        return mLayoutStyle.getTaskStackLayoutAlgorithm();
    }

    /** Moves the card (by its translation) to the transform's frame, as the animation says. */
    public void updateTaskViewToTransform(TaskView taskView, TaskViewTransform transform, AnimationProps animation) {
        taskView.animate()
                .translationX(transform.rect.left - taskView.getLeft())
                .translationY(transform.rect.top - taskView.getTop())
                .setStartDelay(animation.getStartDelay(AnimationProps.ALL))
                .setDuration(animation.getDuration(AnimationProps.ALL))
                .setInterpolator(animation.getInterpolator(AnimationProps.ALL))
                .start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        List<TaskView> taskViews = getTaskViews();
        TaskStackLayoutAlgorithm algorithm = mLayoutStyle.getTaskStackLayoutAlgorithm();
        algorithm.update(new Rect(0, 0, right - left, bottom - top), false, taskViews.size());
        Rect first = algorithm.getTaskViewBounds();
        float scroll = mStackScroller.getStackScroll();
        int scrollX = mLayoutStyle.getScrollDirection() == 0 ? (int) (scroll * first.width()) : 0;
        int scrollY = mLayoutStyle.getScrollDirection() == 1 ? (int) (scroll * first.height()) : 0;
        for (int i = 0; i < taskViews.size(); i++) {
            algorithm.getTaskViewBounds(i, mTmpRect);
            mTmpRect.offset(-scrollX, -scrollY);
            TaskView taskView = taskViews.get(i);
            taskView.measure(MeasureSpec.makeMeasureSpec(mTmpRect.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mTmpRect.height(), MeasureSpec.EXACTLY));
            taskView.layout(mTmpRect.left, mTmpRect.top, mTmpRect.right, mTmpRect.bottom);
        }
        mRecentsView.setMemoryInfoTranslationY(mLayoutStyle.isSmallWindowTextAndMemoryTextTranslationWhenScroll() ? -scrollY : 0);
    }

    /** The scroll (in cards) that brings the last card fully into view. */
    private float getMaxStackScroll() {
        boolean vertical = mLayoutStyle.getScrollDirection() == 1;
        getStackAlgorithm().getTaskViewBounds(getTaskViews().size() - 1, mTmpRect);
        int cardSize = vertical ? mTmpRect.height() : mTmpRect.width();
        float over = vertical ? mTmpRect.bottom - getHeight() : mTmpRect.right - getWidth();
        return cardSize > 0 ? Math.max(0f, over / cardSize) : 0f;
    }

    /** The scroll kept between the first card in its place and the last card in view. */
    float boundStackScroll(float scroll) {
        return Math.max(0f, Math.min(getMaxStackScroll(), scroll));
    }

    /** A drag along the style's scroll direction is the stack's: its cards are no longer pressed. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onScrollTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onScrollTouch(ev);
        return true;
    }

    /**
     * Scrolls the stack with a drag along the style's direction, between the first card in its
     * place and the last card in view; past the start the cards follow the pull and go back when it
     * ends, and a long enough pull closes recents where the style lets it. True while scrolling.
     */
    private boolean onScrollTouch(MotionEvent ev) {
        boolean vertical = mLayoutStyle.getScrollDirection() == 1;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getRawX();
                mDownY = mLastY = ev.getRawY();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float along = vertical ? ev.getRawY() - mDownY : ev.getRawX() - mDownX;
                float across = vertical ? ev.getRawX() - mDownX : ev.getRawY() - mDownY;
                if (!mScrolling && Math.abs(along) > mTouchSlop && Math.abs(along) > Math.abs(across)) {
                    mScrolling = true;
                }
                if (mScrolling) {
                    mStackScroller.scrollBy(ev.getRawX() - mLastX, ev.getRawY() - mLastY);
                    float scroll = mStackScroller.getStackScroll() - mPull;
                    float pull = Math.max(0f, -scroll);
                    if (pull != mPull) {
                        mLayoutStyle.translationTaskViewsToScroll0(this, pull - mPull);
                        mPull = pull;
                    }
                    mStackScroller.setStackScroll(boundStackScroll(scroll));
                }
                mLastX = ev.getRawX();
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull > 0f) {
                    boolean exit = ev.getActionMasked() == MotionEvent.ACTION_UP && mPull > EXIT_RECENTS_PULL
                            && mLayoutStyle.canExitRecentsWhenScrollOverThreshold();
                    mLayoutStyle.translationTaskViewsToScroll0(this, -mPull);
                    mPull = 0f;
                    if (exit && mRecentsView.getParent() instanceof RecentsContainer) {
                        ((RecentsContainer) mRecentsView.getParent()).hide();
                    }
                }
                mScrolling = false;
                break;
            default:
                break;
        }
        return mScrolling;
    }

    @Override
    public void onStackScrollChanged(float prevScroll, float curScroll) {
        requestLayout();
    }
}
