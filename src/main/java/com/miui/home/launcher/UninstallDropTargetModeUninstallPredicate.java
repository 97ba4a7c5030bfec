/*
 * Tests each ShortcutInfo with UninstallDropTargetMode$Uninstall.canUninstall for the launcher
 * fixed at construction, so collections can be filtered by that result.
 */
package com.miui.home.launcher;

import java.util.function.Predicate;

final public class UninstallDropTargetModeUninstallPredicate implements Predicate {
	private final Launcher launcher;

	public UninstallDropTargetModeUninstallPredicate(Launcher launcher) {
		this.launcher = launcher;
	}

	public final boolean test(Object obj) {
		return UninstallDropTargetMode$Uninstall.canUninstall(this.launcher, (ShortcutInfo) obj);
	}
}
