/*
 * Defers the launcher's reloadIfLabelMissing call so that it can be posted or scheduled as a
 * Runnable.
 */
package com.miui.home.launcher;

final public class LauncherCheckAllAppsLabelRunnable implements Runnable {
	private final Launcher launcher;

	public LauncherCheckAllAppsLabelRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void run() {
		this.launcher.reloadIfLabelMissing();
	}
}
