/*
 * Defers view.rebindWidget with the widget info captured at construction. The call uses that
 * captured info even if a newer one appears before the run.
 */
package com.miui.home.launcher;

final public class LauncherWidgetViewProviderChangedRunnable implements Runnable{
	private final LauncherWidgetView view;
	private final LauncherAppWidgetInfo info;

	public LauncherWidgetViewProviderChangedRunnable(LauncherWidgetView launcherWidgetView, LauncherAppWidgetInfo launcherAppWidgetInfo) {
		this.view = launcherWidgetView;
		this.info = launcherAppWidgetInfo;
	}

	public final void run() {
		this.view.rebindWidget(this.info);
	}
}
