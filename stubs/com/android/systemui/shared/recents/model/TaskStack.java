package com.android.systemui.shared.recents.model;

import java.util.ArrayList;

/**
 * Stand-in for system UI's shared com.android.systemui.shared.recents.model.TaskStack: the tasks
 * the recents view shows, in stack order (newest first); the recents model fills it off the
 * main thread, so it is read and changed under its lock.
 */
public class TaskStack {
    private final ArrayList<Task> mStackTasks = new ArrayList<>();

    /** A copy of the tasks, so callers may walk it while the stack changes. */
    public synchronized ArrayList<Task> getStackTasks() {
        return new ArrayList<>(mStackTasks);
    }

    public synchronized int getTaskCount() {
        return mStackTasks.size();
    }

    public synchronized void setTasks(java.util.List<Task> tasks) {
        mStackTasks.clear();
        mStackTasks.addAll(tasks);
    }

    public synchronized void removeTask(Task task) {
        mStackTasks.remove(task);
    }

    /** The task of that id; null when the stack has none. */
    public synchronized Task findTaskWithId(int taskId) {
        for (Task task : mStackTasks) {
            if (task.taskId == taskId) {
                return task;
            }
        }
        return null;
    }
}
