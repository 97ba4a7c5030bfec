package com.miui.home.launcher.interfaces;

/**
 * A view of a screen that changes with the home screen's editing mode; its CellLayout tells it
 * when the screen goes into editing and when it leaves it.
 */
public interface IEditable {
    void setEditMode(boolean editMode);
}
