/*
 * Supplies the result of launcher.hideAppString on each get call. Nothing is cached, so every call
 * asks the launcher again.
 */
package com.miui.home.launcher;

import java.util.function.Supplier;

final public class LauncherPocoHideSupplier implements Supplier {
	private final Launcher launcher;

	public LauncherPocoHideSupplier(Launcher launcher) {
		this.launcher = launcher;
	}

	public final Object get() {
		return this.launcher.hideAppString();
	}
}
