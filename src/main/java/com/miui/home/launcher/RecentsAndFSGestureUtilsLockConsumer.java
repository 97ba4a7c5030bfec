/*
 * Completes a task lock change. Each accepted Boolean goes to
 * RecentsAndFSGestureUtils.onLockChangeDone together with the task, the lock flag and the runnable
 * fixed at construction.
 */
package com.miui.home.launcher;

import com.android.systemui.shared.recents.model.Task;

import java.util.function.Consumer;

final public class RecentsAndFSGestureUtilsLockConsumer implements Consumer{
	private final Task task;
	private final boolean lock;
	private final Runnable runnable;

	public RecentsAndFSGestureUtilsLockConsumer(Task task, boolean lock, Runnable runnable) {
		this.task = task;
		this.lock = lock;
		this.runnable = runnable;
	}

	public final void accept(Object obj) {
		RecentsAndFSGestureUtils.onLockChangeDone(this.task, this.lock, this.runnable, (Boolean) obj);
	}
}
