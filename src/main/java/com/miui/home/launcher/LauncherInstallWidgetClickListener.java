/*
 * Handles a dialog button click by calling launcher.installWidgetApp with three values: the widget
 * info fixed at construction, the dialog, and the int naming which button was pressed. The
 * launcher therefore sees which choice was made.
 */
package com.miui.home.launcher;

import android.content.DialogInterface;

final public class LauncherInstallWidgetClickListener implements DialogInterface.OnClickListener {
	private final Launcher launcher;
	private final com.miui.home.launcher.LauncherAppWidgetInfo launcherAppWidgetInfo;

	public LauncherInstallWidgetClickListener(Launcher launcher, com.miui.home.launcher.LauncherAppWidgetInfo launcherAppWidgetInfo) {
		this.launcher = launcher;
		this.launcherAppWidgetInfo = launcherAppWidgetInfo;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		this.launcher.installWidgetApp(this.launcherAppWidgetInfo, dialogInterface, i);
	}
}
