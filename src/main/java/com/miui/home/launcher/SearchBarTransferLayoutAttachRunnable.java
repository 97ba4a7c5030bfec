/*
 * Defers layout.refreshTransfer as a Runnable, using the layout captured at construction.
 */
package com.miui.home.launcher;

final public class SearchBarTransferLayoutAttachRunnable implements Runnable {
	private final SearchBarTransferLayout layout;

	public SearchBarTransferLayoutAttachRunnable(SearchBarTransferLayout searchBarTransferLayout) {
		this.layout = searchBarTransferLayout;
	}

	public final void run() {
		this.layout.refreshTransfer();
	}
}
