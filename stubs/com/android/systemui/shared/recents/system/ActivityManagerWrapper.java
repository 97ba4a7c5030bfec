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
 * clearing is the platform's record, kept here by task id. Registered TaskStackChangeListeners
 * hear of stack changes made here (on a background thread) and of the snapshots the system
 * reports (notifyTaskSnapshotChanged), which getTaskThumbnail answers with. Running tasks are
 * the activity manager's; their windowing mode and activity type tell split, freeform, pinned
 * and home tasks apart. startRecentsActivity starts the recents (home) activity and hands the
 * listener the running app's window and a controller to end the animation with;
 * startActivityFromRecentsAsync brings a task to the front off the main thread and plays the
 * remote transition its options carry (ActivityOptionsCompat). This host has no split screen, so
 * no first split task is ever chosen.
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
        mSnapshots.remove(taskId);
        notifyTaskStackChanged();
        return true;
    }

    /** Brings the task to the front; false when there is no such task. */
    public synchronized boolean startActivityFromRecents(int taskId) {
        ActivityManager.AppTask appTask = findAppTask(taskId);
        if (appTask == null) {
            return false;
        }
        appTask.moveToFront();
        notifyTaskStackChanged();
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

    private final java.util.List<TaskStackChangeListener> mTaskStackListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.Map<Integer, com.android.systemui.shared.recents.model.ThumbnailData> mSnapshots =
            new java.util.concurrent.ConcurrentHashMap<>();
    private android.os.Handler mBackgroundHandler;

    public void registerTaskStackListener(TaskStackChangeListener listener) {
        mTaskStackListeners.add(listener);
    }

    private synchronized android.os.Handler backgroundHandler() {
        if (mBackgroundHandler == null) {
            android.os.HandlerThread thread = new android.os.HandlerThread("TaskStackListeners");
            thread.start();
            mBackgroundHandler = new android.os.Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    private void notifyTaskStackChanged() {
        if (!mTaskStackListeners.isEmpty()) {
            backgroundHandler().post(() -> {
                for (TaskStackChangeListener listener : mTaskStackListeners) {
                    listener.onTaskStackChangedBackground();
                }
            });
        }
    }

    /** The system took a snapshot of the task: kept for getTaskThumbnail and told to listeners. */
    public void notifyTaskSnapshotChanged(int taskId, com.android.systemui.shared.recents.model.ThumbnailData snapshot) {
        mSnapshots.put(taskId, snapshot);
        for (TaskStackChangeListener listener : mTaskStackListeners) {
            listener.onTaskSnapshotChanged(taskId, snapshot);
        }
    }

    /** The task's last snapshot; null when the system has taken none. */
    public com.android.systemui.shared.recents.model.ThumbnailData getTaskThumbnail(int taskId) {
        return mSnapshots.get(taskId);
    }

    /** Whether visible tasks come from the system's own visible-task call: here they are the running tasks. */
    public static boolean useTasksVisibleSystemMethod() {
        return false;
    }

    /** Up to max running tasks, top first (a list the caller may change). */
    public List<ActivityManager.RunningTaskInfo> getVisibleOrRunningTask(int max) {
        return new ArrayList<>(activityManager().getRunningTasks(max));
    }

    /** Running tasks without those of activity type ignoredActivityType and windowing mode ignoredWindowingMode (-1: none). */
    public List<ActivityManager.RunningTaskInfo> getRunningTask(int ignoredActivityType, int ignoredWindowingMode) {
        List<ActivityManager.RunningTaskInfo> tasks = getVisibleOrRunningTask(Integer.MAX_VALUE);
        filterTasks(tasks, ignoredActivityType, ignoredWindowingMode);
        return tasks;
    }

    /** Removes the tasks of activity type ignoredActivityType and of windowing mode ignoredWindowingMode (-1: none). */
    public void filterTasks(List<ActivityManager.RunningTaskInfo> tasks, int ignoredActivityType, int ignoredWindowingMode) {
        if (tasks != null) {
            tasks.removeIf(info -> info == null
                    || (ignoredActivityType != -1 && info.getActivityType() == ignoredActivityType)
                    || (ignoredWindowingMode != -1 && info.getWindowingMode() == ignoredWindowingMode));
        }
    }

    /** The side task of a magic-window pair; -1: this platform has no magic windows. */
    public int findSideTaskIdInMagicWindow(List<ActivityManager.RunningTaskInfo> tasks) {
        return -1;
    }

    public int getDisplayId(ActivityManager.RunningTaskInfo info) {
        return info.displayId;
    }

    public int getTaskId(ActivityManager.RunningTaskInfo info) {
        return info.taskId;
    }

    public boolean isHomeTask(ActivityManager.RunningTaskInfo info) {
        return info.getActivityType() == android.app.WindowConfiguration.ACTIVITY_TYPE_HOME;
    }

    public boolean isInFreeformMode(ActivityManager.RunningTaskInfo info) {
        return info.getWindowingMode() == android.app.WindowConfiguration.WINDOWING_MODE_FREEFORM;
    }

    public boolean isInPipMode(ActivityManager.RunningTaskInfo info) {
        return info.getWindowingMode() == android.app.WindowConfiguration.WINDOWING_MODE_PINNED;
    }

    /** Whether the task shows the package being cast to another screen (none: never). */
    public boolean isTaskInCastMode(ActivityManager.RunningTaskInfo info, String screenPkg) {
        return info != null && info.topActivity != null && !android.text.TextUtils.isEmpty(screenPkg)
                && screenPkg.equals(info.topActivity.getPackageName());
    }

    /** The recent tasks as grouped entries (see getRecentTasks(int, int)); ignoredTaskIds are left out. */
    public List<com.android.systemui.shared.recents.model.GroupedRecentTaskInfoCompat> getRecentTasks(
            int max, int userId, android.util.ArraySet<Integer> ignoredTaskIds, boolean loadSplit) {
        List<com.android.systemui.shared.recents.model.GroupedRecentTaskInfoCompat> tasks = new ArrayList<>();
        for (ActivityManager.RecentTaskInfo info : getRecentTasks(max, userId)) {
            if (!ignoredTaskIds.contains(info.taskId)) {
                tasks.add(new com.android.systemui.shared.recents.model.GroupedRecentTaskInfoCompat(info));
            }
        }
        return tasks;
    }

    /**
     * Clears the recent tasks allTaskIds names, leaving those of keptTaskIds and the locked ones;
     * the system's memory cleaner (this platform has none) hears cleanType.
     */
    public void telecomKillRecentTasks(List<Integer> allTaskIds, List<Integer> keptTaskIds,
            List<String> keptPackages, int cleanType) {
        for (Integer taskId : allTaskIds) {
            if (!keptTaskIds.contains(taskId) && !isTaskLocked(taskId)) {
                removeTask(taskId);
            }
        }
    }

    /** Clears the unlocked recent tasks of the package unless whiteList names it. */
    public void removeTask(String packageName, List<String> whiteList, int cleanType) {
        if (packageName == null || (whiteList != null && whiteList.contains(packageName))) {
            return;
        }
        for (ActivityManager.RecentTaskInfo info : getRecentTasks(Integer.MAX_VALUE, 0)) {
            if (info.baseIntent != null && info.baseIntent.getComponent() != null
                    && packageName.equals(info.baseIntent.getComponent().getPackageName()) && !isTaskLocked(info.taskId)) {
                removeTask(info.taskId);
            }
        }
    }

    /** Whether a task is pinned to the screen (lock task mode). */
    public boolean isInLockTaskMode() {
        return activityManager().getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    public int getWindowModeFromTaskInfo(android.app.TaskInfo info) {
        return info.getWindowingMode();
    }

    /** Whether the task sits inside another task (a leaf of a split or other container task). */
    public boolean hasParentTaskFromTaskInfo(ActivityManager.RunningTaskInfo info) {
        return info.parentTaskId != -1;
    }

    public int getParentTaskId(ActivityManager.RunningTaskInfo info) {
        return info.parentTaskId;
    }

    /**
     * Starts the task's app again in a small (freeform) window: its base intent is started as a
     * new task with freeform as the launch windowing mode. False without a base intent.
     */
    public boolean startFreeformActivity(String packageName, com.android.systemui.shared.recents.model.Task task, boolean fromRecents) {
        if (task.key == null || task.key.baseIntent == null) {
            return false;
        }
        android.app.ActivityOptions options = android.app.ActivityOptions.makeBasic();
        options.setLaunchWindowingMode(android.app.WindowConfiguration.WINDOWING_MODE_FREEFORM);
        android.content.Intent intent = new android.content.Intent(task.key.baseIntent).setPackage(packageName)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityThread.currentApplication().startActivity(intent, options.toBundle());
        return true;
    }

    /** The task put first into a split screen being chosen; null: this host has no split screen. */
    public com.android.systemui.shared.recents.model.Task getFirstSplitScreenTask() {
        return null;
    }

    private static android.graphics.Rect displayBounds() {
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return new android.graphics.Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Starts the task in the background; resultCallback hears on resultCallbackHandler whether it
     * started. With finishDeferredAnimation the finish of a remote animation still pending runs
     * first. The options' remote transition, if any, then plays with the task's window opening.
     */
    public void startActivityFromRecentsAsync(com.android.systemui.shared.recents.model.Task.TaskKey taskKey,
            android.app.ActivityOptions options, java.util.function.Consumer<Boolean> resultCallback,
            android.os.Handler resultCallbackHandler, boolean finishDeferredAnimation) {
        backgroundHandler().post(() -> {
            if (finishDeferredAnimation) {
                com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallbackDirect();
            }
            boolean started = taskKey != null && startActivityFromRecents(taskKey.id);
            if (resultCallback != null) {
                if (resultCallbackHandler != null) {
                    resultCallbackHandler.post(() -> resultCallback.accept(started));
                } else {
                    resultCallback.accept(started);
                }
            }
            RemoteAnimationAdapterCompat adapter = ActivityOptionsCompat.getRemoteAnimation(options);
            if (started && adapter != null) {
                String packageName = taskKey.baseIntent != null && taskKey.baseIntent.getComponent() != null
                        ? taskKey.baseIntent.getComponent().getPackageName() : null;
                RemoteAnimationTargetCompat[] apps = {new RemoteAnimationTargetCompat(taskKey.id,
                        RemoteAnimationTargetCompat.MODE_OPENING, packageName, null, displayBounds())};
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> adapter.getRunner().onAnimationStart(
                        android.view.WindowManager.TRANSIT_OLD_TASK_TO_FRONT, apps, new RemoteAnimationTargetCompat[0],
                        new RemoteAnimationTargetCompat[0],
                        () -> android.util.Log.d("ActivityManagerWrapper", "remote animation finished, task " + taskKey.id)));
            }
        });
    }

    /**
     * Starts the recents activity (intent) under a recents animation: the listener gets, on the
     * main thread, a controller and the running app's window (closing), which the animation
     * moves until the controller's finish. assistDataReceiver: no assist data is asked for here.
     */
    public boolean startRecentsActivity(android.content.Intent intent, Object assistDataReceiver, RecentsAnimationListener listener) {
        Application application = ActivityThread.currentApplication();
        if (application == null || intent == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> running = getRunningTask(android.app.WindowConfiguration.ACTIVITY_TYPE_HOME, -1);
        List<RemoteAnimationTargetCompat> apps = new ArrayList<>();
        for (ActivityManager.RunningTaskInfo info : running) {
            apps.add(new RemoteAnimationTargetCompat(info.taskId, RemoteAnimationTargetCompat.MODE_CLOSING,
                    getPackageNameFromRunningTaskInfo(info), null, displayBounds()));
        }
        int runningTaskId = apps.isEmpty() ? -1 : apps.get(0).taskId;
        application.startActivity(new android.content.Intent(intent).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        if (listener != null) {
            RecentsAnimationControllerCompat controller = new RecentsAnimationControllerCompat(runningTaskId);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onAnimationStart(controller,
                    apps.toArray(new RemoteAnimationTargetCompat[0]), new android.graphics.Rect(), null));
        }
        return true;
    }
}
