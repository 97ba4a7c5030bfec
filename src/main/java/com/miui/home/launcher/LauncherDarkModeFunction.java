/*
 * Exposes launcher.notifyDarkModeChanged as a Kotlin Function0, returning whatever that call
 * returns to the code that invokes it.
 */
package com.miui.home.launcher;

import kotlin.jvm.functions.Function0;

final public class LauncherDarkModeFunction implements Function0{
	private final Launcher launcher;

	public LauncherDarkModeFunction(Launcher launcher) {
		this.launcher = launcher;
	}

	public final Object invoke() {
		return this.launcher.notifyDarkModeChanged();
	}
}
