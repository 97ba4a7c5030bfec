package com.miui.home.recents.views;

import android.content.Context;
import android.graphics.Rect;

/**
 * Lays out the recents cards of a layout style: works out the bounds of a card in the recents
 * window.
 */
public abstract class TaskStackLayoutAlgorithm {
    protected final Context mContext;
    protected final Rect mTaskViewBounds = new Rect();

    public TaskStackLayoutAlgorithm(Context context) {
        mContext = context;
    }

    /** The bounds of the first card, as update last worked them out. */
    public Rect getTaskViewBounds() {
        return mTaskViewBounds;
    }

    /** The bounds of the card at index (0 the first) without scrolling. */
    public abstract void getTaskViewBounds(int index, Rect out);

    /** Works the card bounds out for the window, its multi-window mode and the number of tasks. */
    public abstract void update(Rect windowRect, boolean isInMultiWindowMode, int taskCount);

    /**
     * The card a gesture aims at: a quick switch without a chosen task goes to the card after the
     * running one (the app used before); otherwise the running card stays the target.
     */
    public int getTargetTaskViewIndex(boolean isQuickSwitch, int pendingTaskId, int runningIndex) {
        return isQuickSwitch && pendingTaskId == -1 ? runningIndex + 1 : Math.max(0, runningIndex);
    }

    protected boolean isLandscape() {
        return mContext.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
