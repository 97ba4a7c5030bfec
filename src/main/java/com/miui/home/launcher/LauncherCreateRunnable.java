/*
 * Defers launcher.callInitLauncher so that this init step can be passed around as a Runnable.
 */
package com.miui.home.launcher;

final public class LauncherCreateRunnable implements Runnable{
	private final Launcher launcher;

	public LauncherCreateRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void run() {
		this.launcher.callInitLauncher();
	}
}
