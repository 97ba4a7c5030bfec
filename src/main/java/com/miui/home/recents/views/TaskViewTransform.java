package com.miui.home.recents.views;

import android.graphics.RectF;

/**
 * Where a recents card should be: its frame on the stack view.
 */
public class TaskViewTransform {
    public final RectF rect = new RectF();

    /** Takes the card's frame as it shows now (its layout moved by its translation). */
    public void fillIn(TaskView taskView) {
        rect.set(taskView.getLeft(), taskView.getTop(), taskView.getRight(), taskView.getBottom());
        rect.offset(taskView.getTranslationX(), taskView.getTranslationY());
    }
}
