/*
 * Defers SecretCodeBroadcastReceiver.dumpHeapOf with the Context captured at construction, so the
 * call can be scheduled as a Runnable.
 */
package com.miui.home.launcher;

import android.content.Context;

final public class SecretCodeBroadcastReceiverCaptureHeapRunnable implements Runnable{
	private final Context context;

	public SecretCodeBroadcastReceiverCaptureHeapRunnable(Context context) {
		this.context = context;
	}

	public final void run() {
		SecretCodeBroadcastReceiver.dumpHeapOf(this.context);
	}
}
