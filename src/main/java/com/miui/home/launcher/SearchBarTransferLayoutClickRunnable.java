/*
 * Defers the transfer click listener's openSearchApp call so that the call can run later as a
 * Runnable.
 */
package com.miui.home.launcher;

final public class SearchBarTransferLayoutClickRunnable implements Runnable {
	private final SearchBarTransferLayout.TransferObserver.TransferClickListener listener;

	public SearchBarTransferLayoutClickRunnable(SearchBarTransferLayout.TransferObserver.TransferClickListener transferClickListener) {
		this.listener = transferClickListener;
	}

	public final void run() {
		this.listener.openSearchApp();
	}
}
