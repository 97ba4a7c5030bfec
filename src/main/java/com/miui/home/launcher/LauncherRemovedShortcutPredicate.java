/*
 * Tests each ShortcutInfo with launcher.isShortcutOfApp against the AppInfo fixed at construction,
 * so collection filters can select by that app.
 */
package com.miui.home.launcher;

import java.util.function.Predicate;

final public class LauncherRemovedShortcutPredicate implements Predicate{
	private final Launcher launcher;
	private final AppInfo appInfo;

	public LauncherRemovedShortcutPredicate(Launcher launcher, AppInfo appInfo) {
		this.launcher = launcher;
		this.appInfo = appInfo;
	}

	public final boolean test(Object obj) {
		return this.launcher.isShortcutOfApp(this.appInfo, (ShortcutInfo) obj);
	}
}
