/*
 * Keeps a monitor and a Context so that arrangeLauncherCurrentScreen can run later with that
 * Context. Both references stay held until this Runnable is dropped.
 */
package com.miui.home.launcher;

import android.content.Context;

final public class IconReorganizeMonitorRunnable implements Runnable {
	private final IconReorganizeMonitor iconReorganizeMonitor;
	private final Context context;

	public IconReorganizeMonitorRunnable(IconReorganizeMonitor iconReorganizeMonitor, Context context) {
		this.iconReorganizeMonitor = iconReorganizeMonitor;
		this.context = context;
	}

	public final void run() {
		this.iconReorganizeMonitor.arrangeLauncherCurrentScreen(this.context);
	}
}
