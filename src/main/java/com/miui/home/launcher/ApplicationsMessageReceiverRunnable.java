/*
 * Holds a broadcast Intent and the MessageReceiver that handles it, so that handleMessageBroadcast
 * can run later as a Runnable with that same intent.
 */
package com.miui.home.launcher;

import android.content.Intent;

final public class ApplicationsMessageReceiverRunnable implements Runnable {
	private final ApplicationsMessage.MessageReceiver receiver;
	private final Intent intent;

	public ApplicationsMessageReceiverRunnable(ApplicationsMessage.MessageReceiver messageReceiver, Intent intent) {
		this.receiver = messageReceiver;
		this.intent = intent;
	}

	public final void run() {
		this.receiver.handleMessageBroadcast(this.intent);
	}
}
