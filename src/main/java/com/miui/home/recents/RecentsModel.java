/*
 * Keeps one process-wide model of recent tasks. It builds a RecentsTaskLoader sized by device
 * tier, registers itself for task-stack callbacks where supported, and caches the latest
 * RecentsTaskLoadPlan in mRecentsTaskLoadPlan. Stack changes are merged onto a lazily started
 * background HandlerThread, where preloadRecents rebuilds the cached plan and then loads tasks for
 * the cache; display changes and onUpdate drop the cache, so the next getSmartRecentsTaskLoadPlan
 * makes a fresh plan. The task getters fetch a task list, remove entries in place, such as
 * freeform, split side, PiP, cast-mode, home and other-display tasks, and return whatever is left
 * at index 0. Snapshot updates are posted on the event bus or, while ignoring is on, held per task
 * id until ignoring is switched off.
 */
package com.miui.home.recents;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.TaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.systemui.shared.recents.model.RecentsTaskLoadPlan;
import com.android.systemui.shared.recents.model.RecentsTaskLoader;
import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.android.systemui.shared.recents.model.ThumbnailData;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.android.systemui.shared.recents.system.TaskStackChangeListener;
import com.android.systemui.shared.recents.utilities.Utilities;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.messages.TaskSnapshotChangedEvent;
import com.miui.home.smallwindow.SmallWindowStateHelper;
import com.miui.launcher.utils.ReflectUtils;
import com.xiaomi.mirror.synergy.MiuiSynergySdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import miui.app.ActivityManagerExpose$TaskDescriptionExpose;

/**
 * Extends TaskStackChangeListener so the overrides below are called on stack, display, description
 * and snapshot events; on Android U and later it is also wrapped in a MiuiSynergyListener.
 */
public class RecentsModel extends TaskStackChangeListener implements MiuiSynergyListener.WorldCirculateListener {

    private static final String TAG = "RecentsModel";
    /**
     * The only message the background handler acts on; onTaskStackChangedBackground removes any
     * pending one before sending, so at most one rebuild waits in the queue.
     */
    private static final int MSG_TASK_STACK_CHANGE = 100;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built model.
     */
    private static volatile RecentsModel INSTANCE;
    private Context mContext;
    /**
     * Handler and thread are created on first use by getHandler and getBackgroundLooper, not in
     * the constructor.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Cached plan written by preloadRecents and read by getSmartRecentsTaskLoadPlan and
     * onTaskDescriptionChanged; null means no cache, which clearRecentsTaskLoadPlan sets.
     */
    private RecentsTaskLoadPlan mRecentsTaskLoadPlan;
    private RecentsTaskLoader mRecentsTaskLoader;
    /**
     * While true, onTaskSnapshotChanged stores snapshots in mIgnoredSnapshots instead of posting
     * them.
     */
    private boolean mIgnoreTaskSnapshotChanged = false;
    /**
     * Keyed by task id, so a later snapshot for the same task replaces the earlier one and only
     * the newest is replayed.
     */
    private Map<Integer, ThumbnailData> mIgnoredSnapshots = new HashMap<>();
    /**
     * The default display, captured once; removeOtherDisplayTask compares every task against its
     * id.
     */
    private Display mDisplay;

    private RecentsModel(Context context) {
        mContext = context;
        mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Resources resources = mContext.getResources();
        int defaultTaskBarBackgroundColor = mContext.getColor(R.color.recents_task_bar_default_background_color);
        int defaultTaskBarTextColor = mContext.getColor(R.color.recents_task_bar_default_text_color);
        // Lite and middle devices use a different pair of resource values for the loader sizes;
        // the third value and the device level are the same in both branches.
        if (DeviceConfig.isMiuiLiteOrMiddleVersion()) {
            mRecentsTaskLoader = new RecentsTaskLoader(mContext,
                    resources.getInteger(2131427376), resources.getInteger(2131427375),
                    resources.getInteger(2131427443), DeviceLevelUtils.sDeviceLevelFromFolme);
        } else {
            mRecentsTaskLoader = new RecentsTaskLoader(mContext,
                    resources.getInteger(2131427378), resources.getInteger(2131427377),
                    resources.getInteger(2131427443), DeviceLevelUtils.sDeviceLevelFromFolme);
        }

        mRecentsTaskLoader.setDefaultColors(
                defaultTaskBarBackgroundColor, defaultTaskBarTextColor);

        // Without this registration the model gets no task-stack callbacks through
        // ActivityManagerWrapper, so its plan is not refreshed by stack changes.
        if (DeviceConfig.isSupportRecentsAndFsGesture()) {
            ActivityManagerWrapper.getInstance().registerTaskStackListener(RecentsModel.this);
        }

        if (Utilities.atLeastAndroidU()) {
            MiuiSynergyListener listener = new MiuiSynergyListener(this);
            MiuiSynergySdk.getInstance().addRemoteDeviceListener(context, listener);
        }
    }

    /**
     * Creates the singleton with the application context on first call; the context passed on any
     * later call is ignored once INSTANCE exists.
     */
    public static RecentsModel getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RecentsModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RecentsModel(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Null-tolerant accessor used only to build log messages.
     */
    private ComponentName getRunningBaseAcitity(ActivityManager.RunningTaskInfo taskInfo) {
        return taskInfo != null ? taskInfo.baseActivity : null;
    }

    /**
     * Returns the first task left after filtering, or null. Before Android R the wrapper applies
     * the flag and type itself; from R on the list is fetched and filtered here, and both paths
     * then drop other-display and PiP tasks.
     */
    private ActivityManager.RunningTaskInfo getRunningTask(int ignoredTaskInfoFlag, int taskType) {
        List<RunningTaskInfo> taskInfo = null;
        if (Utilities.atLeastAndroidR()) {
            boolean isAndroidS = Utilities.atLeastAndroidS();
            taskInfo = ActivityManagerWrapper.getInstance().getVisibleOrRunningTask(5);
            // Type-specific filtering runs only when at least two tasks came back; a single task
            // is left as it is. Type 3 hands the list and flag to filterTasks, type 5 uses the
            // freeform step, and any other type skips this step.
            if (taskInfo != null && taskInfo.size() >= 2) {
                switch (taskType) {
                    case 3:
                        ActivityManagerWrapper.getInstance().filterTasks(taskInfo, ignoredTaskInfoFlag, taskType);
                        break;
                    case 5:
                        // Invisible tasks are pruned only if a freeform task was actually removed,
                        // and only on Android S and later without the visible-tasks system method.
                        if (getRunningTaskIgnoreSmallWindow(taskInfo)) {
                            if (isAndroidS && !ActivityManagerWrapper.useTasksVisibleSystemMethod()) {
                                removeInVisibleTask(taskInfo);
                            }
                        }
                        break;
                }
            }
        } else {
            taskInfo = ActivityManagerWrapper.getInstance().getRunningTask(ignoredTaskInfoFlag, taskType);
        }
        // Both removals accept a null list, so a null fetch falls through to the null return.
        removeOtherDisplayTask(taskInfo);
        removePipTask(taskInfo);
        if (taskInfo != null && !taskInfo.isEmpty()) {
            Log.w(TAG, "getRunningTask   taskInfo=" + taskInfo.get(0));
            return taskInfo.get(0);
        } else {
            return null;
        }
    }

    /**
     * Mutates the list: removes each non-null entry the wrapper reports as a home task; null
     * entries are kept, and null or empty lists are left alone.
     */
    private void getRunningTaskIgnoreHome(List<ActivityManager.RunningTaskInfo> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            Iterator<RunningTaskInfo> it = tasks.iterator();
            while (it.hasNext()) {
                RunningTaskInfo runningTaskInfo = it.next();
                if (runningTaskInfo != null && ActivityManagerWrapper.getInstance().isHomeTask(runningTaskInfo)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Removes freeform tasks in place, but only while SmallWindowStateHelper reports small-window
     * mode; returns true if at least one was removed, which getRunningTask uses to decide whether
     * to prune invisible tasks.
     */
    private boolean getRunningTaskIgnoreSmallWindow(List<ActivityManager.RunningTaskInfo> tasks) {
        boolean isFound = false;
        if (SmallWindowStateHelper.getInstance().isInSmallWindowMode() && tasks != null && !tasks.isEmpty()) {
            Iterator<RunningTaskInfo> it = tasks.iterator();
            while (it.hasNext()) {
                RunningTaskInfo runningTaskInfo = it.next();
                if (runningTaskInfo != null && ActivityManagerWrapper.getInstance().isInFreeformMode(runningTaskInfo)) {
                    it.remove();
                    isFound = true;
                }
            }
        }
        return isFound;
    }

    /**
     * Runs filterTasks with flag -1 and type 3, then removes the magic-window side task.
     */
    private void getRunningTaskIgnoreSplitPrimary(List<RunningTaskInfo> tasks) {
        ActivityManagerWrapper.getInstance().filterTasks(tasks, -1, 3);
        removeSideMagicWindowTask(tasks);
    }

    /**
     * Reads TaskInfo's isVisible field by reflection and unboxes it to a boolean.
     */
    private boolean isTaskInfoVisible(ActivityManager.RunningTaskInfo info) {
        return (Boolean) ReflectUtils.getFieldValue(TaskInfo.class, info, "isVisible",
                ReflectUtils.getSignature(boolean.class));
    }

    private void logTasks(List<ActivityManager.RunningTaskInfo> tasks, String type) {
        if (tasks != null) {
            Log.d(TAG, "logTasks: " + type + ", " + tasks.toString());
        } else {
            Log.e(TAG, "logTasks: tasks is null");
        }
    }

    /**
     * Cast-mode filtering runs only on Android T and later; each task is checked against the
     * package the loader reports as being screened.
     */
    private void removeCastModeTask(List<RunningTaskInfo> tasks) {
        if (!com.miui.home.launcher.common.Utilities.ATLEAST_T) {
            return;
        }
        if (tasks != null && !tasks.isEmpty()) {
            Iterator<RunningTaskInfo> it = tasks.iterator();
            while (it.hasNext()) {
                RunningTaskInfo runningTaskInfo = it.next();
                if (ActivityManagerWrapper.getInstance().isTaskInCastMode(runningTaskInfo, mRecentsTaskLoader.getScreenPkg())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Removes non-null tasks whose reflected isVisible is false, logging each removed base
     * activity.
     */
    private void removeInVisibleTask(List<ActivityManager.RunningTaskInfo> tasks) {
        for (Iterator<RunningTaskInfo> it = tasks.iterator(); it.hasNext(); ) {
            RunningTaskInfo runningTaskInfo = it.next();
            if (runningTaskInfo != null && !isTaskInfoVisible(runningTaskInfo)) {
                Log.d(TAG, "removeInVisibleTask   baseActivity=" + runningTaskInfo.baseActivity);
                it.remove();
            }
        }
    }

    /**
     * Acts only with at least two tasks and a side task id other than -1; it removes the first
     * task with that id and stops, so a duplicate id would be kept.
     */
    private void removeSideMagicWindowTask(List<RunningTaskInfo> tasks) {
        int sideTaskId;
        if (tasks != null && tasks.size() >= 2
                && (sideTaskId = ActivityManagerWrapper.getInstance().findSideTaskIdInMagicWindow(tasks)) != -1) {
            Iterator<ActivityManager.RunningTaskInfo> it = tasks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RunningTaskInfo runningTaskInfo = it.next();
                if (runningTaskInfo.taskId == sideTaskId) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Posts every held snapshot as a TaskSnapshotChangedEvent in HashMap iteration order, which
     * follows no task order, then empties the map so none is posted twice.
     */
    private void restoreIgnoredSnapshot() {
        for (Map.Entry<Integer, ThumbnailData> entry : mIgnoredSnapshots.entrySet()) {
            AsyncTaskExecutorHelper.getEventBus().post(new TaskSnapshotChangedEvent(
                    entry.getKey(), entry.getValue().thumbnail, entry.getValue().thumbnailInfo));
        }
        mIgnoredSnapshots.clear();
    }

    /**
     * After this, the next getSmartRecentsTaskLoadPlan builds a new plan with createLoadPlan
     * instead of updating a cached one.
     */
    public void clearRecentsTaskLoadPlan() {
        mRecentsTaskLoadPlan = null;
    }

    /**
     * Starts the thread at foreground priority on the first call; later calls return the same
     * looper.
     */
    public Looper getBackgroundLooper() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("TaskStackChanged", Process.THREAD_PRIORITY_FOREGROUND);
            mHandlerThread.start();
        }
        return mHandlerThread.getLooper();
    }

    public Display getDisplay() {
        return mDisplay;
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getBackgroundLooper(), new HandlerCallbacks());
        }
        return mHandler;
    }

    /**
     * Uses the split-aware variant in multi-window mode and the freeform-aware one otherwise; both
     * forward flag 2.
     */
    public ActivityManager.RunningTaskInfo getRunningTask() {
        Log.w(TAG, "getRunningTask");
        if (DeviceConfig.isInMultiWindowMode()) {
            return getTaskInfoIgnoreHomeAndSplit();
        } else {
            return getTaskInfoIgnoreHomeAndFreeform();
        }
    }

    /**
     * Starts from getVisibleOrRunningTask(8) and removes, in order, split-primary and side tasks,
     * freeform tasks, other-display, PiP and cast-mode tasks, and home tasks only when
     * containsHome is false. Unlike getRunningTask it filters whatever the list size. Returns the
     * first task left, or null.
     */
    public ActivityManager.RunningTaskInfo getRunningTaskForGesture(boolean containsHome) {
        Log.w(TAG, "getRunningTaskContainHome");
        List<RunningTaskInfo> tasks = ActivityManagerWrapper.getInstance().getVisibleOrRunningTask(8);
        logTasks(tasks, "type_all");

        getRunningTaskIgnoreSplitPrimary(tasks);
        getRunningTaskIgnoreSmallWindow(tasks);
        logTasks(tasks, "type_ignore_split_and_freefrom");

        removeOtherDisplayTask(tasks);
        removePipTask(tasks);
        removeCastModeTask(tasks);

        if (!containsHome) {
            getRunningTaskIgnoreHome(tasks);
        }

        if (tasks != null && !tasks.isEmpty()) {
            return tasks.get(0);
        } else {
            Log.e(TAG, "getRunningTaskContainHome task is null or empty");
            return null;
        }
    }

    /**
     * -1 means no running task survived filtering; preloadRecents passes this id on unchanged.
     */
    public int getRunningTaskId() {
        RunningTaskInfo taskInfo = getRunningTask();
        return taskInfo != null ? ActivityManagerWrapper.getInstance().getTaskId(taskInfo) : -1;
    }

    /**
     * A cached plan is reused after the loader runs updateTasks on it; otherwise a fresh plan is
     * created but not stored in mRecentsTaskLoadPlan. Either way, a plan with no tasks is
     * preloaded with preloadRunningTaskId before it is returned, and the elapsed milliseconds are
     * logged.
     */
    public RecentsTaskLoadPlan getSmartRecentsTaskLoadPlan(Context context, int preloadRunningTaskId) {
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "getSmartRecentsTaskLoadPlan runningTaskId " + preloadRunningTaskId);
        RecentsTaskLoader recentsTaskLoader = getTaskLoader();
        RecentsTaskLoadPlan recentsTaskLoadPlan = getTaskLoadPlan();
        if (recentsTaskLoadPlan != null) {
            recentsTaskLoader.updateTasks(recentsTaskLoadPlan);
        }
        if (recentsTaskLoadPlan == null) {
            Log.d(TAG, "getSmartRecentsTaskLoadPlan cache is null");
            recentsTaskLoadPlan = recentsTaskLoader.createLoadPlan(context);
        }
        recentsTaskLoadPlan.setIsPrintTaskInfo(true);
        if (!recentsTaskLoadPlan.hasTasks()) {
            Log.d(TAG, "getSmartRecentsTaskLoadPlan loadPlan.hasTasks() false");
            recentsTaskLoader.preloadTasks(recentsTaskLoadPlan, preloadRunningTaskId);
        }
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "getSmartRecentsTaskLoadPlan cost " + (endTime - startTime));
        return recentsTaskLoadPlan;
    }

    /**
     * These three variants differ only in the flag and type they forward to getRunningTask; each
     * logs the chosen base activity or null.
     */
    public ActivityManager.RunningTaskInfo getTaskInfoIgnoreFreeform() {
        RunningTaskInfo taskInfo = getRunningTask(-1, 5);
        Log.w(TAG, "getTaskInfoIgnoreFreeform   taskInfo=" + getRunningBaseAcitity(taskInfo));
        return taskInfo;
    }

    public ActivityManager.RunningTaskInfo getTaskInfoIgnoreHomeAndFreeform() {
        RunningTaskInfo taskInfo = getRunningTask(2, 5);
        Log.w(TAG, "getTaskInfoIgnoreHomeAndFreeform   taskInfo=" + getRunningBaseAcitity(taskInfo));
        return taskInfo;
    }

    public ActivityManager.RunningTaskInfo getTaskInfoIgnoreHomeAndSplit() {
        RunningTaskInfo taskInfo = getRunningTask(2, 3);
        Log.w(TAG, "getTaskInfoIgnoreHomeAndSplit   taskInfo=" + getRunningBaseAcitity(taskInfo));
        return taskInfo;
    }

    public RecentsTaskLoadPlan getTaskLoadPlan() {
        return mRecentsTaskLoadPlan;
    }

    public RecentsTaskLoader getTaskLoader() {
        return mRecentsTaskLoader;
    }

    /**
     * Each call goes through getSmartRecentsTaskLoadPlan with no running task id, so without a
     * cache it creates, preloads and discards a plan.
     */
    public TaskStack getTaskStack() {
        return getSmartRecentsTaskLoadPlan(mContext, -1).getTaskStack();
    }

    /**
     * Like the gesture variant but starts from getVisibleOrRunningTask(6), always removes home
     * tasks, and skips the display, PiP and cast-mode filters.
     */
    public RunningTaskInfo getVisibleTaskIgnoreHome() {
        Log.w(TAG, "getVisibleTaskIgnoreHome");
        List<RunningTaskInfo> tasks = ActivityManagerWrapper.getInstance().getVisibleOrRunningTask(6);
        if (tasks != null && !tasks.isEmpty()) {
            getRunningTaskIgnoreSplitPrimary(tasks);
            getRunningTaskIgnoreSmallWindow(tasks);
            getRunningTaskIgnoreHome(tasks);

            if (tasks != null && !tasks.isEmpty()) {
                return tasks.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Public overload for RecentTaskInfo that reads the same reflected isVisible field.
     */
    public boolean isTaskInfoVisible(ActivityManager.RecentTaskInfo info) {
        return (Boolean) ReflectUtils.getFieldValue(TaskInfo.class, info, "isVisible",
                ReflectUtils.getSignature(boolean.class));
    }

    /**
     * False for a null or empty package, so a missing screen package never matches.
     */
    public boolean isTaskScreening(String packageName) {
        return (!TextUtils.isEmpty(packageName)) && TextUtils.equals(packageName, mRecentsTaskLoader.getScreenPkg());
    }

    /**
     * Only the cached plan is patched; with no cache, no stack or no task with this id, nothing
     * changes. A non-empty label replaces title and description and evicts the loader's title
     * cache entry; a non-empty icon filename replaces the description and evicts the icon cache
     * entry.
     */
    @Override
    public void onTaskDescriptionChanged(RunningTaskInfo taskInfo) {
        if (taskInfo != null && taskInfo.taskDescription != null) {
            RecentsTaskLoadPlan recentsTaskLoadPlan = RecentsModel.getInstance(mContext).getTaskLoadPlan();
            if (recentsTaskLoadPlan != null) {
                TaskStack taskStack = recentsTaskLoadPlan.getTaskStack();
                if (taskStack != null) {
                    Task task = taskStack.findTaskWithId(taskInfo.taskId);
                    if (task != null) {
                        if (!TextUtils.isEmpty(taskInfo.taskDescription.getLabel())) {
                            task.title = taskInfo.taskDescription.getLabel();
                            task.taskDescription = taskInfo.taskDescription;
                            mRecentsTaskLoader.removeTitleCache(taskInfo.taskId);
                        }
                        if (!TextUtils.isEmpty(ActivityManagerExpose$TaskDescriptionExpose.box(taskInfo.taskDescription).getIconFilename())) {
                            task.taskDescription = taskInfo.taskDescription;
                            mRecentsTaskLoader.removeIconCache(taskInfo.taskId);
                        }
                    }
                }
            }
        }
    }

    /**
     * A display change drops the whole cached plan instead of patching it.
     */
    @Override
    public void onTaskDisplayChanged() {
        clearRecentsTaskLoadPlan();
    }

    /**
     * The thumbnail cache entry is evicted even while events are ignored, so a later load fetches
     * the new thumbnail either way.
     */
    @Override
    public void onTaskSnapshotChanged(int taskId, ThumbnailData snapshot) {
        getTaskLoader().removeThumbnailCache(taskId);
        if (!mIgnoreTaskSnapshotChanged) {
            AsyncTaskExecutorHelper.getEventBus().post(new TaskSnapshotChangedEvent(
                    taskId, snapshot.thumbnail, snapshot.thumbnailInfo));
        } else {
            mIgnoredSnapshots.put(taskId, snapshot);
        }
    }

    /**
     * Merges bursts: a pending rebuild is removed before a new one is queued, so several changes
     * in a row lead to one preloadRecents on the background thread.
     */
    @Override
    public void onTaskStackChangedBackground() {
        Log.d(TAG, "onTaskStackChangedBackground");
        getHandler().removeMessages(MSG_TASK_STACK_CHANGE);
        getHandler().sendMessage(getHandler().obtainMessage(MSG_TASK_STACK_CHANGE));
    }

    /**
     * Drops the cached plan and, if the application has a recents implementation, asks it to adapt
     * to the top activity.
     */
    @Override
    public void onUpdate() {
        clearRecentsTaskLoadPlan();
        BaseRecentsImpl baseRecentsImpl = Application.getLauncherApplication().getRecentsImpl();
        if (baseRecentsImpl != null) {
            baseRecentsImpl.adaptToTopActivity(false);
        }
    }

    /**
     * Always replaces the cache with a new plan. The running task id comes from getRunningTask's
     * filtering, and whether the launcher is in OVERVIEW is passed to preloadRawTasks before the
     * loader preloads with the same id.
     */
    public void preloadRecents() {
        Log.d(TAG, "preloadRecents");
        int runningTaskId = getRunningTaskId();
        RecentsTaskLoader recentsTaskLoader = getTaskLoader();
        mRecentsTaskLoadPlan = recentsTaskLoader.createLoadPlan(mContext);
        RecentsTaskLoadPlan recentsTaskLoadPlan = mRecentsTaskLoadPlan;
        boolean isLauncherShown = Application.getLauncher() != null && Application.getLauncher().isInState(LauncherState.OVERVIEW);
        if (recentsTaskLoadPlan != null) {
            recentsTaskLoadPlan.setIsPrintTaskInfo(true);
            recentsTaskLoadPlan.preloadRawTasks(runningTaskId, isLauncherShown);
            recentsTaskLoader.preloadTasks(recentsTaskLoadPlan, runningTaskId);
        }
    }

    /**
     * Removes tasks whose display id differs from the default display captured in the constructor.
     */
    public void removeOtherDisplayTask(List<RunningTaskInfo> recentTaskInfos) {
        if (recentTaskInfos != null && !recentTaskInfos.isEmpty()) {
            Iterator<RunningTaskInfo> it = recentTaskInfos.iterator();
            while (it.hasNext()) {
                RunningTaskInfo runningTaskInfo = it.next();
                if (mDisplay.getDisplayId() != ActivityManagerWrapper.getInstance().getDisplayId(runningTaskInfo)) {
                    it.remove();
                }
            }
        }
    }

    public void removePipTask(List<RunningTaskInfo> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            Iterator<RunningTaskInfo> it = tasks.iterator();
            while (it.hasNext()) {
                RunningTaskInfo next = it.next();
                if (ActivityManagerWrapper.getInstance().isInPipMode(next)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Turning ignoring off posts and clears the held snapshots; turning it on only sets the flag.
     */
    public void setIgnoreTaskSnapshotChanged(boolean ignoreTaskSnapshotChanged) {
        mIgnoreTaskSnapshotChanged = ignoreTaskSnapshotChanged;
        if (!mIgnoreTaskSnapshotChanged) {
            restoreIgnoredSnapshot();
        }
    }

    /**
     * Handles only MSG_TASK_STACK_CHANGE; any other what returns false, so the Handler falls back
     * to its own handleMessage.
     */
    private class HandlerCallbacks implements Handler.Callback {
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_TASK_STACK_CHANGE:
                    Log.d(TAG, "onTaskStackChangedBackground    MSG_TASK_STACK_CHANGE");
                    RecentsTaskLoader loader = RecentsModel.getInstance(mContext).getTaskLoader();
                    RecentsModel.getInstance(mContext).preloadRecents();
                    RecentsTaskLoadPlan plan = RecentsModel.getInstance(mContext).getTaskLoadPlan();
                    if (plan != null) {
                        // After preloadRecents, a second pass loads only for the cache and only
                        // paused activities, with the visible-task and thumbnail counts both set
                        // to the loader's thumbnail cache size.
                        RecentsTaskLoadPlan.Options options = new RecentsTaskLoadPlan.Options();
                        options.numVisibleTasks = loader.getThumbnailCacheSize();
                        options.numVisibleTaskThumbnails = loader.getThumbnailCacheSize();
                        options.onlyLoadForCache = true;
                        options.onlyLoadPausedActivities = true;
                        loader.loadTasks(mContext, plan, options);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
