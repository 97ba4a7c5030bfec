package com.android.systemui.shared.recents.model;

/**
 * Stand-in for system UI's shared com.android.systemui.shared.recents.model.Task: one task of the
 * recents list: its id, package, title, thumbnail (null when the system has none), top activity,
 * whether it is a split pair, and whether the user locked it against clearing.
 */
public class Task {
    public boolean isLocked;
    public int taskId;
    public String packageName;
    public CharSequence title;
    public android.graphics.Bitmap thumbnail;
    /** The task's top activity. */
    public android.content.ComponentName topComponent;
    /** Set for a pair of tasks shown together (split screen). */
    public boolean isGrouped;

    public boolean hasMultipleTasks() {
        return isGrouped;
    }

    /** A locked task is protected: clearing the recents leaves it. */
    public boolean isProtected() {
        return isLocked;
    }
}
