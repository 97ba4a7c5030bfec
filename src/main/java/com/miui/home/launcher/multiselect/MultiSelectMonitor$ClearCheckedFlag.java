/*
 * As a Consumer of ShortcutInfo, clears the checked flag of each item it accepts; the monitor it
 * holds plays no part in that.
 */
package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.ShortcutInfo;

import java.util.function.Consumer;

class MultiSelectMonitor$ClearCheckedFlag implements Consumer<ShortcutInfo> {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$ClearCheckedFlag(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	@Override
	public void accept(ShortcutInfo shortcutInfo) {
		shortcutInfo.setIsChecked(false);
	}
}
