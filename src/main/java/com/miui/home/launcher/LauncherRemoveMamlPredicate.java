/*
 * Matches MaMlWidgetInfo objects against one stored info through Launcher.isSameMaMl, passing the
 * stored info first, so widget collections can be filtered.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Predicate;

final public class LauncherRemoveMamlPredicate implements Predicate{
	private final MaMlWidgetInfo mamlWidgetInfo;

	public LauncherRemoveMamlPredicate(MaMlWidgetInfo maMlWidgetInfo) {
		this.mamlWidgetInfo = maMlWidgetInfo;
	}

	public final boolean test(Object obj) {
		return Launcher.isSameMaMl(this.mamlWidgetInfo, (MaMlWidgetInfo) obj);
	}
}
