package com.android.systemui.shared.recents.model;

import android.app.ActivityManager;
import android.content.ComponentName;

/**
 * Stand-in for system UI's shared GroupedRecentTaskInfoCompat: one entry of the recent tasks,
 * a single task or a split pair (primary and second). This host has no split pairs: each entry
 * holds one task, which is its main, primary and second task alike.
 */
public class GroupedRecentTaskInfoCompat {
    private final ActivityManager.RecentTaskInfo mMainTaskInfo;

    public GroupedRecentTaskInfoCompat(ActivityManager.RecentTaskInfo mainTaskInfo) {
        mMainTaskInfo = mainTaskInfo;
    }

    public boolean hasMultipleTasks() {
        return false;
    }

    public ActivityManager.RecentTaskInfo getMainTaskInfo() {
        return mMainTaskInfo;
    }

    public ActivityManager.RecentTaskInfo getPrimaryTaskInfo() {
        return mMainTaskInfo;
    }

    public ActivityManager.RecentTaskInfo getSecondTaskInfo() {
        return mMainTaskInfo;
    }

    public int getMainTaskId() {
        return mMainTaskInfo.taskId;
    }

    public int getPrimaryTaskId() {
        return getMainTaskId();
    }

    public int getSecondTaskId() {
        return getMainTaskId();
    }

    /** The package the task was started in (its base intent's); null without a component. */
    public String getMainPackageName() {
        ComponentName component = mMainTaskInfo.baseIntent != null ? mMainTaskInfo.baseIntent.getComponent() : null;
        return component != null ? component.getPackageName() : null;
    }

    public String getPrimaryPackageName() {
        return getMainPackageName();
    }

    public String getSecondPackageName() {
        return getMainPackageName();
    }
}
