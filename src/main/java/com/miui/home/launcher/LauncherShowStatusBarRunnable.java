/*
 * Defers launcher.applyStatusBarShown with the boolean fixed at construction, so the status bar
 * call can be queued.
 */
package com.miui.home.launcher;

final public class LauncherShowStatusBarRunnable implements Runnable{
	private final Launcher launcher;
	private final boolean expand;

	public LauncherShowStatusBarRunnable(Launcher launcher, boolean expand) {
		this.launcher = launcher;
		this.expand = expand;
	}

	public final void run() {
		this.launcher.applyStatusBarShown(this.expand);
	}
}
