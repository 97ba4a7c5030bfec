/*
 * Hands each accepted ShortcutInfo and the caller's ArrayList to Launcher.addPackageName, letting
 * a forEach apply that call to one shared list.
 */
package com.miui.home.launcher;

import java.util.ArrayList;
import java.util.function.Consumer;

final public class LauncherPackageNamesConsumer implements Consumer {
	private final ArrayList names;

	public LauncherPackageNamesConsumer(ArrayList arrayList) {
		this.names = arrayList;
	}

	public final void accept(Object obj) {
		Launcher.addPackageName(this.names, (ShortcutInfo) obj);
	}
}
