package com.android.systemui.shared.recents.model;

/**
 * Stand-in for system UI's shared com.android.systemui.shared.recents.model.Task: one task of the
 * recents list. Only what the launcher reads: whether the user locked it against clearing.
 */
public class Task {
    public boolean isLocked;

    /** A locked task is protected: clearing the recents leaves it. */
    public boolean isProtected() {
        return isLocked;
    }
}
