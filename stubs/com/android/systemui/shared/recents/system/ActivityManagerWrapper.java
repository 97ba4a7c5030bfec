package com.android.systemui.shared.recents.system;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for system UI's shared com.android.systemui.shared.recents.system.ActivityManagerWrapper
 * (one process-wide wrapper over the activity manager). Only what the launcher calls: trimMemory
 * hands the trim level to this process's application and its registered component callbacks;
 * enableHomeSetting keeps the switch of the system's home-app setting, which this platform lacks.
 * The recent tasks are the activity manager's app tasks, newest first; removeTask finishes and
 * removes the task there (a removed task leaves the list at once, as the system's would).
 * startActivityFromRecents moves the task to the front. Whether a task is locked against
 * clearing is the platform's record, kept here by task id.
 */
public class ActivityManagerWrapper {
    private static final ActivityManagerWrapper sInstance = new ActivityManagerWrapper();

    private static volatile boolean sHomeSettingEnabled = true;

    private ActivityManagerWrapper() {
    }

    public static ActivityManagerWrapper getInstance() {
        return sInstance;
    }

    /** Whether the user may choose another home app in the system settings. */
    public static void enableHomeSetting(boolean enable) {
        sHomeSettingEnabled = enable;
        android.util.Log.i("ActivityManagerWrapper", "home setting " + (enable ? "enabled" : "disabled"));
    }

    /** level is one of ComponentCallbacks2.TRIM_MEMORY_*. */
    public void trimMemory(int level) {
        Application application = ActivityThread.currentApplication();
        if (application != null) {
            application.onTrimMemory(level);
        }
    }

    /** The package of the task's top activity; null for no task. */
    public String getPackageNameFromRunningTaskInfo(android.app.ActivityManager.RunningTaskInfo taskInfo) {
        if (taskInfo == null || taskInfo.topActivity == null) {
            return null;
        }
        return taskInfo.topActivity.getPackageName();
    }

    /** App tasks finished and removed here; the activity manager of this host still lists them. */
    private final Set<ActivityManager.AppTask> mRemovedTasks =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
    private final Set<Integer> mLockedTaskIds = new HashSet<>();

    private static ActivityManager activityManager() {
        return (ActivityManager) ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Up to max recent tasks, newest first; tasks removed through removeTask are gone. */
    public synchronized List<ActivityManager.RecentTaskInfo> getRecentTasks(int max, int userId) {
        List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>();
        for (ActivityManager.AppTask appTask : activityManager().getAppTasks()) {
            ActivityManager.RecentTaskInfo info = appTask.getTaskInfo();
            if (info != null && !mRemovedTasks.contains(appTask) && tasks.size() < max) {
                tasks.add(info);
            }
        }
        return tasks;
    }

    private ActivityManager.AppTask findAppTask(int taskId) {
        for (ActivityManager.AppTask appTask : activityManager().getAppTasks()) {
            ActivityManager.RecentTaskInfo info = appTask.getTaskInfo();
            if (info != null && info.taskId == taskId && !mRemovedTasks.contains(appTask)) {
                return appTask;
            }
        }
        return null;
    }

    /** Finishes and removes the task; false when there is no such task. */
    public synchronized boolean removeTask(int taskId) {
        ActivityManager.AppTask appTask = findAppTask(taskId);
        if (appTask == null) {
            return false;
        }
        appTask.finishAndRemoveTask();
        mRemovedTasks.add(appTask);
        mLockedTaskIds.remove(taskId);
        return true;
    }

    /** Brings the task to the front; false when there is no such task. */
    public synchronized boolean startActivityFromRecents(int taskId) {
        ActivityManager.AppTask appTask = findAppTask(taskId);
        if (appTask == null) {
            return false;
        }
        appTask.moveToFront();
        return true;
    }

    public synchronized boolean isTaskLocked(int taskId) {
        return mLockedTaskIds.contains(taskId);
    }

    /** Records the lock; false when there is no such task. */
    public synchronized boolean setTaskLocked(int taskId, boolean locked) {
        if (findAppTask(taskId) == null) {
            return false;
        }
        if (locked) {
            mLockedTaskIds.add(taskId);
        } else {
            mLockedTaskIds.remove(taskId);
        }
        return true;
    }
}
