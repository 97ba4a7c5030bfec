/*
 * Event bus subscriber that copies the bottom menu's shown state into a MultiSelectMonitor, then
 * refreshes its top menu.
 */
package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.common.messages.LauncherBottomMenuMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * On a bottom menu change, setBottomMenuShowOf gets the show flag first, then callUpdateTopMenu runs.
 */
public class MultiSelectMonitor$LauncherBottomMenuHandler {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$LauncherBottomMenuHandler(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	/**
	 * MAIN thread mode delivers this on the UI thread, where the monitor's state is changed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LauncherBottomMenuMessage launcherBottomMenuMessage) {
		MultiSelectMonitor.setBottomMenuShowOf(this.mMonitor, launcherBottomMenuMessage.isShow());
		MultiSelectMonitor.callUpdateTopMenu(this.mMonitor);
	}
}
