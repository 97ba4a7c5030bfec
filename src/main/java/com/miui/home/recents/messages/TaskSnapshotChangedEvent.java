/*
 * An immutable event that pairs a task id with its new snapshot bitmap and thumbnail info.
 */
package com.miui.home.recents.messages;

import android.graphics.Bitmap;

import com.android.systemui.shared.recents.model.TaskThumbnailInfo;

public class TaskSnapshotChangedEvent {
    /**
     * All three fields are final and set only in the constructor, so a posted event cannot change
     * afterwards.
     */
    public final int taskId;
    public final Bitmap snapshot;
    public final TaskThumbnailInfo taskThumbnailInfo;

    public TaskSnapshotChangedEvent(int taskId, Bitmap snapshot, TaskThumbnailInfo taskThumbnailInfo) {
        this.taskId = taskId;
        this.snapshot = snapshot;
        this.taskThumbnailInfo = taskThumbnailInfo;
    }
}
