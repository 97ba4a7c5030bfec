/*
 * Captures every argument of TransferObserver.showTransferApp so that the call can run later as a
 * Runnable. The observer and the eight values are stored at construction and passed back in the
 * same order.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;

final public class SearchBarTransferLayoutObserverChangeRunnable implements Runnable {
	private final SearchBarTransferLayout.TransferObserver observer;
	/**
	 * The four Strings carry no meaning in this class, and neither do the two ints.
	 * showTransferApp sets their roles by position, so swapping two Strings would compile but pass
	 * different values.
	 */
	private final String first;
	private final String second;
	private final Intent intent;
	private final String third;
	private final Drawable drawable;
	private final String fourth;
	private final int left;
	private final int top;

	public SearchBarTransferLayoutObserverChangeRunnable(SearchBarTransferLayout.TransferObserver transferObserver, String first, String second,
														 Intent intent, String third, Drawable drawable,
														 String fourth, int left, int top) {
		this.observer = transferObserver;
		this.first = first;
		this.second = second;
		this.intent = intent;
		this.third = third;
		this.drawable = drawable;
		this.fourth = fourth;
		this.left = left;
		this.top = top;
	}

	public final void run() {
		this.observer.showTransferApp(this.first, this.second, this.intent, this.third, this.drawable, this.fourth, this.left, this.top);
	}
}
