package com.android.systemui.shared.recents.model;

/**
 * Stand-in for system UI's shared com.android.systemui.shared.recents.model.Task: one task of the
 * recents list: its id, package, title, thumbnail (null when the system has none) and whether
 * the user locked it against clearing.
 */
public class Task {
    public boolean isLocked;
    public int taskId;
    public String packageName;
    public CharSequence title;
    public android.graphics.Bitmap thumbnail;

    /** A locked task is protected: clearing the recents leaves it. */
    public boolean isProtected() {
        return isLocked;
    }
}
