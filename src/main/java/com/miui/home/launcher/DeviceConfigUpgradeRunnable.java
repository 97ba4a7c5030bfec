/*
 * Wraps DeviceConfig.checkMiuiVersionUpgrade in a Runnable and keeps the Context given at
 * construction until the task runs.
 */
package com.miui.home.launcher;

import android.content.Context;

final public class DeviceConfigUpgradeRunnable implements Runnable{
	private final Context context;

	public DeviceConfigUpgradeRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		DeviceConfig.checkMiuiVersionUpgrade(context);
	}
}
