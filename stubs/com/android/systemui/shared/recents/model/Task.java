package com.android.systemui.shared.recents.model;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Stand-in for system UI's shared com.android.systemui.shared.recents.model.Task: one task of the
 * recents list: its key (id, base intent, user, last active time), package, title, description,
 * thumbnail (null when the system has none), top activity, whether it is a split pair, and
 * whether the user locked it against clearing.
 */
public class Task {
    /** What identifies a task to the system. */
    public static class TaskKey {
        public final int id;
        public final Intent baseIntent;
        public final int userId;
        public long lastActiveTime;

        public TaskKey(int id, Intent baseIntent, int userId, long lastActiveTime) {
            this.id = id;
            this.baseIntent = baseIntent;
            this.userId = userId;
            this.lastActiveTime = lastActiveTime;
        }
    }

    public TaskKey key;
    public boolean isLocked;
    public int taskId;
    public String packageName;
    public CharSequence title;
    public ActivityManager.TaskDescription taskDescription;
    public android.graphics.Bitmap thumbnail;
    /** The task's colour: its description's, else the loader's default. */
    public int colorPrimary;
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

    /** The component the task was started with; null without a key or component. */
    public ComponentName getBaseComponent() {
        return key != null && key.baseIntent != null ? key.baseIntent.getComponent() : null;
    }

    /** Whether one of the small windows shows this task's app for this task's user. */
    public boolean isInSmallWindow(java.util.Set<miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo> smallWindows) {
        ComponentName component = getBaseComponent();
        if (component == null || smallWindows == null) {
            return false;
        }
        for (miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo info : smallWindows) {
            if (component.getPackageName().equals(info.packageName) && info.userId == key.userId) {
                return true;
            }
        }
        return false;
    }
}
