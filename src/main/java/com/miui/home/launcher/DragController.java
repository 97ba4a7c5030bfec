package com.miui.home.launcher;

/**
 * Moves items of the home screen as the user drags them. No drag starts in this build, so it
 * reports none in progress.
 */
public class DragController {
    private boolean mDragging;

    public boolean isDragging() {
        return mDragging;
    }
}
