/*
 * Wraps the launch action's launchOnMainThread call in a Runnable. This class does not itself
 * choose the thread that runs it.
 */
package com.miui.home.launcher;

final public class LauncherPerformLaunchActionRunnable implements Runnable {
	private final Launcher$PerformLaunchAction action;

	public LauncherPerformLaunchActionRunnable(Launcher$PerformLaunchAction performLaunchAction) {
		this.action = performLaunchAction;
	}

	public final void run() {
		this.action.launchOnMainThread();
	}
}
