/*
 * For each accepted ShortcutInfo, calls launcher.removeShortcutOfApp with the AppInfo fixed at
 * construction, so a forEach over shortcuts applies that call to each one for the same app.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

final public class LauncherBindAppsRemovedConsumer implements Consumer{
	private final Launcher launcher;
	private final AppInfo appInfo;

	public LauncherBindAppsRemovedConsumer(Launcher launcher, AppInfo appInfo) {
		this.launcher = launcher;
		this.appInfo = appInfo;
	}

	public final void accept(Object obj) {
		this.launcher.removeShortcutOfApp(this.appInfo, (ShortcutInfo) obj);
	}
}
