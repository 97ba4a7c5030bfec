/*
 * Defers launcher.reloadAfterHideAppsTransfer so that it can be queued or posted as a Runnable.
 */
package com.miui.home.launcher;

final public class LauncherPocoHideRunnable implements Runnable {
	private final Launcher launcher;

	public LauncherPocoHideRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void run() {
		this.launcher.reloadAfterHideAppsTransfer();
	}
}
