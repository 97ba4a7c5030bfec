/*
 * Defers container.trackSupport, not trackShow as this class's name might suggest, so the
 * support-tracking call can be queued.
 */
package com.miui.home.launcher;

final public class SearchBarContainerTrackShowRunnable implements Runnable {
	private final SearchBarContainer container;

	public SearchBarContainerTrackShowRunnable(SearchBarContainer searchBarContainer) {
		this.container = searchBarContainer;
	}

	public final void run() {
		this.container.trackSupport();
	}
}
