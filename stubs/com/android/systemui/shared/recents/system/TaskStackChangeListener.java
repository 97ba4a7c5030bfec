package com.android.systemui.shared.recents.system;

import android.app.ActivityManager;

import com.android.systemui.shared.recents.model.ThumbnailData;

/**
 * Stand-in for system UI's shared TaskStackChangeListener: what the activity manager tells a
 * listener registered through ActivityManagerWrapper.registerTaskStackListener. Every callback
 * does nothing unless overridden; onTaskStackChangedBackground is called off the main thread.
 */
public abstract class TaskStackChangeListener {
    /** The tasks changed (started, moved, removed). */
    public void onTaskStackChangedBackground() {
    }

    /** The system took a new snapshot of the task. */
    public void onTaskSnapshotChanged(int taskId, ThumbnailData snapshot) {
    }

    /** A task's label or icon changed. */
    public void onTaskDescriptionChanged(ActivityManager.RunningTaskInfo taskInfo) {
    }

    /** A task moved to another display. */
    public void onTaskDisplayChanged() {
    }

    /** The top activity changed its configuration. */
    public void onUpdate() {
    }
}
