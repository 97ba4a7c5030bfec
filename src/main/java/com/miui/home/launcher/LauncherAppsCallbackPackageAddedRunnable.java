/*
 * Queues reloadForAddedPackage for one package name on the given callback. The constructor takes
 * the callback before the name, which is the reverse of the field order.
 */
package com.miui.home.launcher;

final public class LauncherAppsCallbackPackageAddedRunnable implements Runnable{
	private final String packageName;
	private final LauncherModel.LauncherAppsCallback callback;

	public LauncherAppsCallbackPackageAddedRunnable(LauncherModel.LauncherAppsCallback launcherAppsCallback, String packageName) {
		this.callback = launcherAppsCallback;
		this.packageName = packageName;
	}

	public final void run() {
		this.callback.reloadForAddedPackage(this.packageName);
	}
}
