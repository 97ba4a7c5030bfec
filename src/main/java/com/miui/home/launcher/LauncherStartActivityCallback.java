/*
 * Starts an activity once a shell transition finishes. onFinish passes the stored intent and
 * options bundle to launcher.startActivityAfterTransition.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.os.Bundle;

import com.android.systemui.shared.recents.utilities.ShellTransitionCallback;

final public class LauncherStartActivityCallback implements ShellTransitionCallback{
	private final Launcher launcher;
	private final Intent intent;
	/**
	 * Whatever bundle the caller passed, null included, is forwarded unchanged.
	 */
	private final Bundle bundle;

	public LauncherStartActivityCallback(Launcher launcher, Intent intent, Bundle bundle) {
		this.launcher = launcher;
		this.intent = intent;
		this.bundle = bundle;
	}

	public final void onFinish() {
		this.launcher.startActivityAfterTransition(this.intent, this.bundle);
	}
}
