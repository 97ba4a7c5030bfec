package com.android.systemui.shared.recents.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.systemui.shared.recents.system.ActivityManagerWrapper;

import java.util.List;

/**
 * Stand-in for system UI's shared RecentsTaskLoader: makes load plans and fills their tasks:
 * titles (the task's label, else its app's, else its package; cached by task id), lock state and thumbnails
 * (the snapshot the system last reported for the task, ActivityManagerWrapper.getTaskThumbnail;
 * cached by task id, at most maxThumbnailCacheSize of them).
 */
public class RecentsTaskLoader {
    private final Context mContext;
    private final int mMaxThumbnailCacheSize;
    private final LruCache<Integer, CharSequence> mTitleCache;
    private final LruCache<Integer, Bitmap> mThumbnailCache;
    private int mDefaultTaskBarBackgroundColor;

    /**
     * maxThumbnailCacheSize and maxIconCacheSize bound the caches (titles stand for the icons
     * here: the cards show no icon); svelteLevel and deviceLevel say how lean the device must
     * run, and this host keeps every cache.
     */
    public RecentsTaskLoader(Context context, int maxThumbnailCacheSize, int maxIconCacheSize,
            int svelteLevel, int deviceLevel) {
        mContext = context;
        mMaxThumbnailCacheSize = Math.max(1, maxThumbnailCacheSize);
        mTitleCache = new LruCache<>(Math.max(1, maxIconCacheSize));
        mThumbnailCache = new LruCache<>(mMaxThumbnailCacheSize);
    }

    /** The text colour is the cards' own here (TaskView); the background colour goes to tasks without one. */
    public void setDefaultColors(int defaultTaskBarBackgroundColor, int defaultTaskBarTextColor) {
        mDefaultTaskBarBackgroundColor = defaultTaskBarBackgroundColor;
    }

    /** The package being cast to another screen; this host casts none. */
    public String getScreenPkg() {
        return "";
    }

    public int getThumbnailCacheSize() {
        return mMaxThumbnailCacheSize;
    }

    public RecentsTaskLoadPlan createLoadPlan(Context context) {
        return new RecentsTaskLoadPlan(context, this);
    }

    /** Reads the plan's tasks afresh (a plan kept from before) and loads their thumbnails. */
    public void updateTasks(RecentsTaskLoadPlan plan) {
        plan.preloadRawTasks(-1, false);
        loadThumbnails(plan, -1);
    }

    /** Reads the tasks if the plan has none yet, then loads their thumbnails. */
    public void preloadTasks(RecentsTaskLoadPlan plan, int runningTaskId) {
        if (plan.getTaskStack() == null) {
            plan.preloadRawTasks(runningTaskId, false);
        }
        loadThumbnails(plan, runningTaskId);
    }

    private void loadThumbnails(RecentsTaskLoadPlan plan, int runningTaskId) {
        RecentsTaskLoadPlan.Options options = new RecentsTaskLoadPlan.Options();
        options.runningTaskId = runningTaskId;
        options.numVisibleTasks = Integer.MAX_VALUE;
        options.numVisibleTaskThumbnails = Integer.MAX_VALUE;
        loadTasks(mContext, plan, options);
    }

    /**
     * Loads thumbnails of the first numVisibleTaskThumbnails tasks (with onlyLoadPausedActivities
     * the running task's is skipped: its snapshot is stale while it runs); onlyLoadForCache fills
     * only the cache, leaving the tasks as they are.
     */
    public void loadTasks(Context context, RecentsTaskLoadPlan plan, RecentsTaskLoadPlan.Options options) {
        TaskStack stack = plan.getTaskStack();
        if (stack == null || !options.loadThumbnails) {
            return;
        }
        List<Task> tasks = stack.getStackTasks();
        int count = Math.min(tasks.size(), Math.min(options.numVisibleTasks, options.numVisibleTaskThumbnails));
        for (int i = 0; i < count; i++) {
            Task task = tasks.get(i);
            if (options.onlyLoadPausedActivities && task.taskId == options.runningTaskId) {
                continue;
            }
            Bitmap thumbnail = getThumbnail(task.taskId);
            if (!options.onlyLoadForCache) {
                task.thumbnail = thumbnail;
            }
        }
    }

    private Bitmap getThumbnail(int taskId) {
        Bitmap cached = mThumbnailCache.get(taskId);
        if (cached != null) {
            return cached;
        }
        ThumbnailData data = ActivityManagerWrapper.getInstance().getTaskThumbnail(taskId);
        if (data != null && data.thumbnail != null) {
            mThumbnailCache.put(taskId, data.thumbnail);
            return data.thumbnail;
        }
        return null;
    }

    /** A task of the plan for one recent task of the activity manager. */
    Task createTask(Context context, ActivityManager.RecentTaskInfo info) {
        Task task = new Task();
        task.taskId = info.taskId;
        task.key = new Task.TaskKey(info.taskId, info.baseIntent, info.userId, info.lastActiveTime);
        task.packageName = info.baseIntent != null && info.baseIntent.getComponent() != null
                ? info.baseIntent.getComponent().getPackageName() : null;
        task.taskDescription = info.taskDescription;
        task.title = getTitle(context, info, task.packageName);
        task.colorPrimary = info.taskDescription != null && info.taskDescription.getPrimaryColor() != 0
                ? info.taskDescription.getPrimaryColor() : mDefaultTaskBarBackgroundColor;
        task.topComponent = info.topActivity != null ? info.topActivity
                : info.baseIntent != null ? info.baseIntent.getComponent() : null;
        task.isLocked = ActivityManagerWrapper.getInstance().isTaskLocked(info.taskId);
        return task;
    }

    /** The task's own label, else its app's label, else its package name. */
    private CharSequence getTitle(Context context, ActivityManager.RecentTaskInfo info, String packageName) {
        if (info.taskDescription != null && info.taskDescription.getLabel() != null) {
            return info.taskDescription.getLabel();
        }
        CharSequence cached = mTitleCache.get(info.taskId);
        if (cached != null) {
            return cached;
        }
        CharSequence title = "";
        if (packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                title = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                title = packageName;
            }
        }
        mTitleCache.put(info.taskId, title);
        return title;
    }

    public void removeTitleCache(int taskId) {
        mTitleCache.remove(taskId);
    }

    /** Icons are not kept apart from titles here (see the constructor). */
    public void removeIconCache(int taskId) {
        mTitleCache.remove(taskId);
    }

    public void removeThumbnailCache(int taskId) {
        mThumbnailCache.remove(taskId);
    }
}
