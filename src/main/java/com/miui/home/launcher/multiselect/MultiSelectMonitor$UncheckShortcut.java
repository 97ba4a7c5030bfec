/*
 * Consumer form of the monitor's uncheckShortcut, letting a stream of picked items be unpicked one
 * by one.
 */
package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.ShortcutInfo;

import java.util.function.Consumer;

class MultiSelectMonitor$UncheckShortcut implements Consumer<ShortcutInfo> {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$UncheckShortcut(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	@Override
	public void accept(ShortcutInfo shortcutInfo) {
		// Runs over a copy of the picked list, so uncheckShortcut's removal from mCheckedShortcuts
		// does not disturb the iteration.
		this.mMonitor.uncheckShortcut(shortcutInfo);
	}
}
