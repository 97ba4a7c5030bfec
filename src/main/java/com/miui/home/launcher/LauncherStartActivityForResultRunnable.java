/*
 * Defers launcher.superStartActivityForResult with a request code, an intent and an options
 * bundle, all fixed at construction. The request code is passed unchanged, so the later result can
 * be matched to it.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.os.Bundle;

final public class LauncherStartActivityForResultRunnable implements Runnable{
	private final Launcher launcher;
	private final int requestCode;
	private final Intent intent;
	private final Bundle bundle;

	public LauncherStartActivityForResultRunnable(Launcher launcher, int requestCode, Intent intent, Bundle bundle) {
		this.launcher = launcher;
		this.requestCode = requestCode;
		this.intent = intent;
		this.bundle = bundle;
	}

	public final void run() {
		this.launcher.superStartActivityForResult(this.requestCode, this.intent, this.bundle);
	}
}
