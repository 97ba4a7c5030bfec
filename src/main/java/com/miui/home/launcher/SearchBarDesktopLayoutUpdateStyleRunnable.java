/*
 * Defers the observer's reloadStyleData so that a style reload can be posted as a Runnable, using
 * the observer captured at construction.
 */
package com.miui.home.launcher;

final public class SearchBarDesktopLayoutUpdateStyleRunnable implements Runnable{
	private final SearchBarDesktopLayout.UpdateStyleObserver observer;

	public SearchBarDesktopLayoutUpdateStyleRunnable(SearchBarDesktopLayout.UpdateStyleObserver updateStyleObserver) {
		this.observer = updateStyleObserver;
	}

	public final void run() {
		this.observer.reloadStyleData();
	}
}
