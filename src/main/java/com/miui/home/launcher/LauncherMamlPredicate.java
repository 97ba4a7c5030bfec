/*
 * Tests each MaMlWidgetInfo with Launcher.isMaMlOfPackage against the package string fixed at
 * construction, so widgets can be filtered by that package.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Predicate;

final public class LauncherMamlPredicate implements Predicate{
	private final String mamlWidgetPkg;

	public LauncherMamlPredicate(String mamlWidgetPkg) {
		this.mamlWidgetPkg = mamlWidgetPkg;
	}

	public final boolean test(Object obj) {
		return Launcher.isMaMlOfPackage(this.mamlWidgetPkg, (MaMlWidgetInfo) obj);
	}
}
