package com.miui.home.recents.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The menu a recents card opens: its items beside the card (placed by a
 * MenuViewPositionCalculator), fading in and out. Opening, it lifts its card above the others, dims
 * the card's header and hides the memory info and the dock; closing, the header shows again, the
 * memory info (and the dock, when asked) come back, the stack settles on a whole card and the menu
 * goes (RecentMenuViewAnimatorListener).
 */
public class RecentMenuView extends FrameLayout {
    private static final long SHOW_HIDE_DURATION = 200;

    private final ValueAnimator mShowHideAnim = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(SHOW_HIDE_DURATION);
    private boolean mIsShowing;
    private boolean mShowDockWhenHidden;
    private TaskView mTaskView;
    private TaskStackView mTaskStackView;

    public RecentMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowHideAnim.addUpdateListener(animation -> setAlpha((float) animation.getAnimatedValue()));
        mShowHideAnim.addListener(new RecentMenuViewAnimatorListener(this));
    }

    /** Opens the menu over taskView, a card of stack. */
    public void show(TaskView taskView, TaskStackView stack) {
        mTaskView = taskView;
        mTaskStackView = stack;
        mIsShowing = true;
        taskView.getHeaderView().setAlpha(0.0f);
        setVisibility(VISIBLE);
        mShowHideAnim.start();
    }

    /** Closes the menu; showDock: the dock comes back with the memory info. */
    public void hide(boolean showDock) {
        if (!mIsShowing) {
            return;
        }
        mIsShowing = false;
        mShowDockWhenHidden = showDock;
        mShowHideAnim.reverse();
    }

    static boolean isShowingOf(RecentMenuView view) {
        return view.mIsShowing;
    }

    static TaskView taskViewOf(RecentMenuView view) {
        return view.mTaskView;
    }

    static boolean showDockWhenHiddenOf(RecentMenuView view) {
        return view.mShowDockWhenHidden;
    }

    static TaskStackView taskStackViewOf(RecentMenuView view) {
        return view.mTaskStackView;
    }
}
