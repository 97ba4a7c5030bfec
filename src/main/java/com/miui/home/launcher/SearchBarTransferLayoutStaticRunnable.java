/*
 * Defers the static SearchBarTransferLayout.findTransferApp for one layout captured at
 * construction, so it can be queued as a Runnable.
 */
package com.miui.home.launcher;

final public class SearchBarTransferLayoutStaticRunnable implements Runnable{
	private final SearchBarTransferLayout layout;

	public SearchBarTransferLayoutStaticRunnable(SearchBarTransferLayout searchBarTransferLayout) {
		this.layout = searchBarTransferLayout;
	}

	public final void run() {
		SearchBarTransferLayout.findTransferApp(this.layout);
	}
}
