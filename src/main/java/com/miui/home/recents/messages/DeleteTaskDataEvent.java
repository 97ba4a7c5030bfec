/*
 * An event that carries a task whose data should be deleted.
 */
package com.miui.home.recents.messages;

import com.android.systemui.shared.recents.model.Task;

public class DeleteTaskDataEvent {
    public final Task task;
    /**
     * Stays false unless the two-argument constructor sets it.
     */
    public boolean remainProcess = false;

    public DeleteTaskDataEvent(Task t) {
        this.task = t;
    }

    public DeleteTaskDataEvent(Task t, boolean remain) {
        this.task = t;
        remainProcess = remain;
    }

}
