/*
 * Remembers the normal small windows and the visible full-screen task so the small windows can be
 * restarted. saveForegroundSmallWinowsAndFullScreen takes the snapshot.
 * removeForegroundSmallWindow drops the entries of a removed task's package and user.
 * startForegroundSmallWindows matches the snapshot against the task views in recents, restarts the
 * matches in order of last activity, and then forgets the small windows. The full-screen task is
 * kept.
 */
package com.miui.home.recents;

import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.launcher.Application;
import com.miui.home.recents.views.TaskView;
import com.miui.home.smallwindow.SmallWindowStateHelper;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo;

public class ForegroundTaskHelperUseRemember extends ForegroundTaskHelper {
    private static final String TAG = "ForegroundTaskHelper";
    private RunningTaskInfo mFullScreenTask;
    /**
     * getForegroundSmallWindows returns this live set, and setForegroundSmallWindows refills it in
     * place.
     */
    private Set<MiuiFreeFormStackInfo> mSmallWindowInfoSet = new ArraySet();

    /**
     * Returns the task itself when it is one of the remembered small windows. Otherwise it returns
     * null, including when the component or key is missing, and the stream step filters those
     * nulls out.
     */
    private Task findSmallWindows(Set<MiuiFreeFormStackInfo> set, Task task) {
        ComponentName baseComponent = task.getBaseComponent();
        Task.TaskKey taskKey = task.key;
        if (baseComponent == null || taskKey == null) {
            Log.e(TAG, "findSmallWindows: baseComponent or taskKey is null, return");
            return null;
        }
        String packageName = baseComponent.getPackageName();
        if (!task.isInSmallWindow(set)) {
            return null;
        }
        Log.d(TAG, "findSmallWindows: packageName = " + packageName + ", lastActiveTime = " + taskKey.lastActiveTime);
        return task;
    }

    private List<TaskView> getTaskViews() {
        // A null launcher, recents view, task stack view or view list at any step gives null.
        return (Application.getLauncher() == null || Application.getLauncher().getRecentsView() == null || Application.getLauncher().getRecentsView().getTaskStackView() == null || Application.getLauncher().getRecentsView().getTaskStackView().getTaskViews() == null) ? null : Application.getLauncher().getRecentsView().getTaskStackView().getTaskViews();
    }

    /**
     * The removal test of removeForegroundSmallWindow, one remembered window against the removed
     * task.
     */
    static boolean isSamePackageAndUser(ComponentName componentName, Task.TaskKey taskKey, MiuiFreeFormStackInfo miuiFreeFormStackInfo) {
        // Both package and user must match. Example: a window of the same package under user 10 is
        // kept when the task belongs to user 0.
        if (!TextUtils.equals(miuiFreeFormStackInfo.packageName, componentName.getPackageName()) || miuiFreeFormStackInfo.userId != taskKey.userId) {
            return false;
        }
        return true;
    }

    private void startSmallWindows(List<Task> list) {
        for (Task task : list) {
            // Each task is restarted as a freeform activity of its base package, in list order.
            ActivityManagerWrapper.getInstance().startFreeformActivity(task.getBaseComponent().getPackageName(), task, true);
        }
    }

    public void clearForegroundSmallWindows() {
        this.mSmallWindowInfoSet.clear();
    }

    @Override
    public void clearForegroundTasks() {
        clearForegroundSmallWindows();
        clearFullScreenTask();
    }

    @Override
    public void clearFullScreenTask() {
        this.mFullScreenTask = null;
    }

    @Override
    public Set<MiuiFreeFormStackInfo> getForegroundSmallWindows() {
        return this.mSmallWindowInfoSet;
    }

    @Override
    public RunningTaskInfo getFullScreenTask() {
        return this.mFullScreenTask;
    }

    @Override
    public void removeForegroundSmallWindow(Task task) {
        ComponentName baseComponent = task.getBaseComponent();
        Task.TaskKey taskKey = task.key;
        if (baseComponent == null || taskKey == null) {
            Log.e(TAG, "clearForegroundSmallWindow: baseComponent or taskKey is null, return");
        } else {
            // Every remembered window of the task's package and user is removed, not just the
            // first.
            this.mSmallWindowInfoSet.removeIf(new ForegroundTaskHelperUseRemember$SamePackageAndUserFilter(baseComponent, taskKey));
        }
    }

    @Override
    public void saveForegroundSmallWinowsAndFullScreen() {
        Set<MiuiFreeFormStackInfo> normalSmallWindows = SmallWindowStateHelper.getInstance().getNormalSmallWindows();
        setForegroundSmallWindows(normalSmallWindows);
        // A full-screen task is only remembered alongside at least one small window; an empty
        // snapshot also clears any earlier full-screen task.
        if (!normalSmallWindows.isEmpty()) {
            RunningTaskInfo visibleTaskIgnoreHome = RecentsModel.getInstance(this.mContext).getVisibleTaskIgnoreHome();
            setFullScreenTask(visibleTaskIgnoreHome);
            if (!(visibleTaskIgnoreHome == null || visibleTaskIgnoreHome.baseActivity == null)) {
                Log.d(TAG, "performAppToRecents: fullScreen = " + visibleTaskIgnoreHome.baseActivity.getPackageName());
            }
        } else {
            clearFullScreenTask();
        }
    }

    @Override
    public void setForegroundSmallWindows(Set<MiuiFreeFormStackInfo> set) {
        // The set is cleared before copying, so passing the set returned by
        // getForegroundSmallWindows would leave it empty.
        this.mSmallWindowInfoSet.clear();
        this.mSmallWindowInfoSet.addAll(set);
    }

    public void setFullScreenTask(RunningTaskInfo runningTaskInfo) {
        this.mFullScreenTask = runningTaskInfo;
    }

    @Override
    public void startForegroundSmallWindows() {
        Set<MiuiFreeFormStackInfo> foregroundSmallWindows = getForegroundSmallWindows();
        // Each early return leaves the remembered set in place for a later attempt.
        if (foregroundSmallWindows == null || foregroundSmallWindows.isEmpty()) {
            Log.d(TAG, "startForegroundSmallWindows: startSaveSmallWindows is empty");
            return;
        }
        List<TaskView> taskViews = getTaskViews();
        if (taskViews == null || taskViews.isEmpty()) {
            Log.e(TAG, "startForegroundSmallWindows: taskViews is empty");
            return;
        }
        // Restart the remembered small windows in order of their last activity
        List<Task> list = taskViews.stream()
                .filter(taskView -> taskView.getTask() != null)
                .sorted((taskView, taskView2) -> Long.compare(taskView.getTask().key.lastActiveTime, taskView2.getTask().key.lastActiveTime))
                .map(taskView -> findSmallWindows(foregroundSmallWindows, taskView.getTask()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // Example: task views last active at 30, 10 and 20 are restarted in the order 10, 20, 30.
        // Remembered windows with no matching task view are dropped by the clear that follows.
        startSmallWindows(list);
        clearForegroundSmallWindows();
    }
}
