/*
 * Matches LauncherAppWidgetInfo objects against one reference info through
 * Launcher.isSameAppWidget. The stored info goes first and the tested one second, so the predicate
 * can filter collections.
 */
package com.miui.home.launcher;

import java.util.function.Predicate;

final public class LauncherAppWidgetPredicate implements Predicate {
	private final com.miui.home.launcher.LauncherAppWidgetInfo launcherAppWidgetInfo;

	public LauncherAppWidgetPredicate(com.miui.home.launcher.LauncherAppWidgetInfo launcherAppWidgetInfo) {
		this.launcherAppWidgetInfo = launcherAppWidgetInfo;
	}

	public final boolean test(Object obj) {
		return Launcher.isSameAppWidget(this.launcherAppWidgetInfo, (com.miui.home.launcher.LauncherAppWidgetInfo) obj);
	}
}
