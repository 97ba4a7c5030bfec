/*
 * Acts on the end of a shell transition. When onFinish fires, the stored intent is started through
 * Application.startActivityThroughLauncher with the stored launcher and view, so the launch waits
 * for that callback.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.view.View;

import com.android.systemui.shared.recents.utilities.ShellTransitionCallback;

final public class ApplicationStartActivityCallback implements ShellTransitionCallback{
	private final Launcher launcher;
	private final  Intent intent;
	private final  View view;

	public ApplicationStartActivityCallback(Launcher launcher, Intent intent, View view) {
		this.launcher = launcher;
		this.intent = intent;
		this.view = view;
	}

	public final void onFinish() {
		Application.startActivityThroughLauncher(this.launcher, this.intent, this.view);
	}
}
