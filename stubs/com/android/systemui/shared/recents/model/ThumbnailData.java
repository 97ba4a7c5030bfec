package com.android.systemui.shared.recents.model;

import android.graphics.Bitmap;

/**
 * Stand-in for system UI's shared ThumbnailData: a task's snapshot as the system took it (the
 * picture, null when there is none, and how it was taken).
 */
public class ThumbnailData {
    public Bitmap thumbnail;
    public TaskThumbnailInfo thumbnailInfo;

    public ThumbnailData() {
    }

    public ThumbnailData(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
        this.thumbnailInfo = new TaskThumbnailInfo();
    }
}
