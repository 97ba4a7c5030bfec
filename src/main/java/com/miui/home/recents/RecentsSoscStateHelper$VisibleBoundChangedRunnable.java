/*
 * Holds the two flags of a visible-bounds change so they can be handed later, when the runnable
 * runs, to the state helper's notifyRecentsVisibleBoundChangedOnMainThread.
 */
package com.miui.home.recents;

public final class RecentsSoscStateHelper$VisibleBoundChangedRunnable implements Runnable {
    private final RecentsSoscStateHelper helper;
    private final boolean needAnim;
    private final boolean taskListChanged;

    public RecentsSoscStateHelper$VisibleBoundChangedRunnable(RecentsSoscStateHelper helper, boolean needAnim, boolean taskListChanged) {
        this.helper = helper;
        this.needAnim = needAnim;
        this.taskListChanged = taskListChanged;
    }

    @Override
    public final void run() {
        // Both flags go on unchanged, needAnim first and taskListChanged second.
        this.helper.notifyRecentsVisibleBoundChangedOnMainThread(this.needAnim, this.taskListChanged);
    }
}
