/*
 * Applies one fixed show flag to each accepted ShortcutIcon through
 * CellLayout.showCheckBoxQuickly, so a single forEach can update every icon.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

final public class CellLayoutCheckBoxConsumer implements Consumer {
	private final boolean mShow;

	public CellLayoutCheckBoxConsumer(boolean show) {
		this.mShow = show;
	}

	public final void accept(Object obj) {
		CellLayout.showCheckBoxQuickly(this.mShow, (ShortcutIcon) obj);
	}
}
