/*
 * Defers container.trackShow as a Runnable. Despite its similar name,
 * SearchBarContainerTrackShowRunnable calls trackSupport instead.
 */
package com.miui.home.launcher;

final public class SearchBarContainerTrackShowCallRunnable implements Runnable {
	private final SearchBarContainer container;

	public SearchBarContainerTrackShowCallRunnable(SearchBarContainer container) {
		this.container = container;
	}

	public final void run() {
		container.trackShow();
	}
}
