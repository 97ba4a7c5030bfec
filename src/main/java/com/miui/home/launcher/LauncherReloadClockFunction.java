/*
 * Maps a Void input to launcher.updateClockBackups, using the force flag fixed at construction.
 * Since no Void instance exists, only null passes the cast and anything else throws
 * ClassCastException.
 */
package com.miui.home.launcher;

import java.util.function.Function;

final public class LauncherReloadClockFunction implements Function {
	private final Launcher launcher;
	private final boolean force;

	public LauncherReloadClockFunction(Launcher launcher, boolean force) {
		this.launcher = launcher;
		this.force = force;
	}

	public final Object apply(Object obj) {
		return this.launcher.updateClockBackups(this.force, (Void) obj);
	}
}
