/*
 * Moves an arrived screenshot onto the main thread: switchToScreenshot wraps both thumbnails and
 * the task id, and run passes them on.
 */
package com.miui.home.recents;

import com.android.systemui.shared.recents.model.ThumbnailData;

public final class NavStubView$SwitchToScreenshotRunnable implements Runnable {
    private final NavStubView navStubView;
    private final ThumbnailData thumbnail;
    private final ThumbnailData secondThumbnail;
    private final int taskId;

    public NavStubView$SwitchToScreenshotRunnable(NavStubView navStubView, ThumbnailData thumbnail, ThumbnailData secondThumbnail, int taskId) {
        this.navStubView = navStubView;
        this.thumbnail = thumbnail;
        this.secondThumbnail = secondThumbnail;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // The card of taskId shows thumbnail, or secondThumbnail when the first or its bitmap is
        // null; nothing changes when neither has a bitmap.
        this.navStubView.switchToScreenshotOnMainThread(this.thumbnail, this.secondThumbnail, this.taskId);
    }
}
