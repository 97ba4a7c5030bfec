/*
 * Wraps a DragView's removeFromParent call in a Runnable so that the removal can be scheduled
 * later.
 */
package com.miui.home.launcher;

final public class DragViewRemoveRunnable implements Runnable {
	private final DragView dragView;

	public DragViewRemoveRunnable(DragView dragView) {
		this.dragView = dragView;
	}

	public final void run() {
		this.dragView.removeFromParent();
	}
}
