package com.android.systemui.shared.recents.model;

/**
 * Stand-in for system UI's shared TaskThumbnailInfo: how a task's snapshot was taken, carried
 * with a new snapshot (TaskSnapshotChangedEvent). Nothing here reads its contents.
 */
public class TaskThumbnailInfo {
}
