package com.miui.home.launcher;

import android.content.Intent;

/**
 * Keeps the Intent, so the Launcher$SystemBroadcastReceiver$HandleBroadcast handler can act on it later.
 */
final public class LauncherRunIntentRunnable implements Runnable {
	private final Launcher$SystemBroadcastReceiver$HandleBroadcast receiver;
	private final Intent intent;

	public LauncherRunIntentRunnable(Launcher$SystemBroadcastReceiver$HandleBroadcast receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	public final void run() {
		this.receiver.updateShortcut(this.intent);
	}
}
