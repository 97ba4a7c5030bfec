/*
 * Defers launcher.reApplyStateAfterUserPresent so that it can be posted whenever the caller
 * chooses.
 */
package com.miui.home.launcher;

final public class LauncherUserPresentRunnable implements Runnable {
	private final Launcher launcher;

	public LauncherUserPresentRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void run() {
		this.launcher.reApplyStateAfterUserPresent();
	}
}
