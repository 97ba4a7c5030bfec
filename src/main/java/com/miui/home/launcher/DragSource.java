package com.miui.home.launcher;

import android.view.View;

/**
 * Where a drag can start, such as a screen of the home screen; it hears how the drag ended.
 */
public interface DragSource {
    /** The item was dropped on target (null when on none); success tells whether it was taken. */
    void onDropCompleted(View target, DragObject dragObject, boolean success);
}
