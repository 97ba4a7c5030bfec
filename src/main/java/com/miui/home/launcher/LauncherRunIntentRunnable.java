package com.miui.home.launcher;

import android.content.Intent;

/**
 * Keeps the Intent, so the Launcher$47$1 handler can act on it later.
 */
final public class LauncherRunIntentRunnable implements Runnable {
	private final Launcher$47$1 receiver;
	private final Intent intent;

	public LauncherRunIntentRunnable(Launcher$47$1 receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	public final void run() {
		this.receiver._lambda$run$0$Launcher$47$1(this.intent);
	}
}
