/*
 * Wraps LauncherAppWidgetHostView.inflateAnew in a Runnable so that re-inflating that one view can
 * be queued.
 */
package com.miui.home.launcher;

final public class LauncherAppWidgetHostViewReInflateRunnable implements Runnable{
	private final LauncherAppWidgetHostView view;

	public LauncherAppWidgetHostViewReInflateRunnable(LauncherAppWidgetHostView launcherAppWidgetHostView) {
		this.view = launcherAppWidgetHostView;
	}

	public final void run() {
		this.view.inflateAnew();
	}
}
