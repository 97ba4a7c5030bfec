package com.android.wm.shell.util;

import android.app.ActivityManager.RunningTaskInfo;
import android.util.SparseBooleanArray;
import android.window.TransitionInfo.Change;

import com.android.hideapi.TransitionInfoExpose;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;

import java.util.function.Predicate;

/**
 * Stateful filter that keeps leaf task changes. It rejects changes without a task, tasks already
 * recorded as the parent of a previously tested change, and tasks in freeform mode.
 */
public class LeafTaskFilter implements Predicate<Change> {
    /**
     * Holds the ids of tasks seen as parents. State carries over between calls, so use one
     * instance per pass.
     */
    private final SparseBooleanArray mChildTaskTargets = new SparseBooleanArray();

    @Override
    public boolean test(Change change) {
        RunningTaskInfo taskInfo = TransitionInfoExpose.ChangeExpose.box(change).getTaskInfo();
        if (taskInfo == null) {
            return false;
        }

        // Checked before this task's parent is recorded, so only parents of changes tested earlier
        // are dropped.
        boolean skip = mChildTaskTargets.get(taskInfo.taskId);
        // The parent is recorded even when this change is rejected below.
        if (ActivityManagerWrapper.getInstance().hasParentTaskFromTaskInfo(taskInfo)) {
            int parentId = ActivityManagerWrapper.getInstance().getParentTaskId(taskInfo);
            mChildTaskTargets.put(parentId, true);
        }
        if (skip){
            return false;
        }
        if (ActivityManagerWrapper.getInstance().isInFreeformMode(taskInfo)) {
            return false;
        }
        return true;
    }
}
