/*
 * Hands each accepted Map.Entry and the caller's ArrayList to LauncherModel.addResizeUpdate. The
 * field keeps the caller's list reference rather than a copy.
 */
package com.miui.home.launcher;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

final public class LauncherModelEntryConsumer implements Consumer {
	private final ArrayList list;

	public LauncherModelEntryConsumer(ArrayList arrayList) {
		this.list = arrayList;
	}

	public final void accept(Object obj) {
		LauncherModel.addResizeUpdate(this.list, (Map.Entry) obj);
	}
}
