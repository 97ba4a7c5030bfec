/*
 * Applies one minimum drop-animation duration, fixed at construction, to each accepted DragView
 * through DragController.setMinDropAnimationDurationOf. The int's units are not set here.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

final public class DragControllerDurationConsumer implements Consumer {
	private final int minDropAnimationDuration;

	public DragControllerDurationConsumer(int duration) {
		this.minDropAnimationDuration = duration;
	}

	@Override
	public final void accept(Object obj) {
		DragController.setMinDropAnimationDurationOf(this.minDropAnimationDuration, (DragView) obj);
	}
}
