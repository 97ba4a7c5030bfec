/*
 * Supplies EXACTLY measure specs for the workspace thumbnails and the editing entry, using sizes
 * read from DeviceConfig. The sizes are cached at construction and read again when an orientation
 * or screen-size change arrives with a root view. That view is then asked to lay out again, so the
 * next measure pass uses the new sizes.
 */
package com.miui.home.launcher;

import android.view.View;

class ThumbnailMeasureController {
    private int mEditingHeight;
    private int mWidth;
    private int mWorkspaceHeight;

    ThumbnailMeasureController() {
        mWorkspaceHeight = reloadWorkspaceHeight();
        mEditingHeight = reloadEditingHeight();
        mWidth = reloadWidth();
    }

    private int reloadEditingHeight() {
        return DeviceConfig.getWorkspaceIndicatorMarginBottomInEditMode();
    }

    private int reloadWidth() {
        return DeviceConfig.getScreenWidth();
    }

    private int reloadWorkspaceHeight() {
        return DeviceConfig.getWorkspaceIndicatorThumbnailHeight();
    }

    private void updateThumbnails(View rootView) {
        // A null root also skips the re-read, so the old cached sizes stay in use.
        if (rootView == null) return;

        mWorkspaceHeight = reloadWorkspaceHeight();
        mEditingHeight = reloadEditingHeight();
        mWidth = reloadWidth();
        rootView.requestLayout();
    }

    protected int makeEditingEntryHeightMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(mEditingHeight, View.MeasureSpec.EXACTLY);
    }

    protected int makeWidthMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
    }

    protected int makeWorkspaceHeightMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(mWorkspaceHeight, View.MeasureSpec.EXACTLY);
    }

    void onScreenOrientationChanged(View rootView) {
        updateThumbnails(rootView);
    }

    void onScreenSizeChanged(View rootView) {
        updateThumbnails(rootView);
    }
}
