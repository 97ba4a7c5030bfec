package com.android.systemui.shared.recents.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.android.systemui.shared.recents.system.ActivityManagerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for system UI's shared RecentsTaskLoadPlan: one reading of the recent tasks.
 * preloadRawTasks reads the activity manager's recent tasks (newest first) into the task stack
 * with their keys, titles and lock state; RecentsTaskLoader.loadTasks then fills thumbnails.
 */
public class RecentsTaskLoadPlan {
    private static final String TAG = "RecentsTaskLoadPlan";
    private static final int MAX_TASKS = 50;

    /** What RecentsTaskLoader.loadTasks loads. */
    public static class Options {
        public int runningTaskId = -1;
        public boolean loadThumbnails = true;
        public boolean onlyLoadForCache = false;
        public boolean onlyLoadPausedActivities = false;
        public int numVisibleTasks = 0;
        public int numVisibleTaskThumbnails = 0;
    }

    private final Context mContext;
    private final RecentsTaskLoader mLoader;
    private TaskStack mStack;
    private boolean mIsPrintTaskInfo;

    RecentsTaskLoadPlan(Context context, RecentsTaskLoader loader) {
        mContext = context;
        mLoader = loader;
    }

    public void setIsPrintTaskInfo(boolean print) {
        mIsPrintTaskInfo = print;
    }

    /**
     * Reads the recent tasks afresh. The running task and overview-shown are only logged (the
     * system reads the tasks the same way either way).
     */
    public synchronized void preloadRawTasks(int runningTaskId, boolean isOverviewShown) {
        ActivityManagerWrapper wrapper = ActivityManagerWrapper.getInstance();
        List<Task> tasks = new ArrayList<>();
        for (ActivityManager.RecentTaskInfo info : wrapper.getRecentTasks(MAX_TASKS, Process.myUserHandle().getIdentifier())) {
            tasks.add(mLoader.createTask(mContext, info));
        }
        if (mStack == null) {
            mStack = new TaskStack();
        }
        mStack.setTasks(tasks);
        if (mIsPrintTaskInfo) {
            Log.d(TAG, "preloadRawTasks running=" + runningTaskId + " overview=" + isOverviewShown + " tasks=" + tasks.size());
        }
    }

    public synchronized boolean hasTasks() {
        return mStack != null && mStack.getTaskCount() > 0;
    }

    /** The tasks read last; null before the first reading. */
    public synchronized TaskStack getTaskStack() {
        return mStack;
    }
}
