/*
 * Defers launcher.superStartActivity with an intent and a bundle fixed at construction, so the
 * start can be queued instead of happening at once.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.os.Bundle;

final public class LauncherStartActivityRunnable implements Runnable{
	private final Launcher launcher;
	private final Intent intent;
	private final Bundle bundle;

	public LauncherStartActivityRunnable(Launcher launcher, Intent intent, Bundle bundle) {
		this.launcher = launcher;
		this.intent = intent;
		this.bundle = bundle;
	}

	public final void run() {
		this.launcher.superStartActivity(this.intent, this.bundle);
	}
}
