/*
 * Defers launcher.startModelLoader so that starting the model loader can be queued as a Runnable.
 */
package com.miui.home.launcher;

final public class LauncherInitRunnable implements Runnable{
	private final Launcher launcher;

	public LauncherInitRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void run() {
		this.launcher.startModelLoader();
	}
}
