/*
 * Defers launcher.deleteRemovedAppWidgetId for one widget info captured at construction, so the
 * deletion can be scheduled as a Runnable. The info reference stays held until the task runs.
 */
package com.miui.home.launcher;

final public class LauncherRemoveAppWidgetRunnable implements Runnable {
	private final Launcher launcher;
	private final com.miui.home.launcher.LauncherAppWidgetInfo launcherAppWidgetInfo;

	public LauncherRemoveAppWidgetRunnable(Launcher launcher, com.miui.home.launcher.LauncherAppWidgetInfo launcherAppWidgetInfo) {
		this.launcher = launcher;
		this.launcherAppWidgetInfo = launcherAppWidgetInfo;
	}

	public final void run() {
		this.launcher.deleteRemovedAppWidgetId(this.launcherAppWidgetInfo);
	}
}
