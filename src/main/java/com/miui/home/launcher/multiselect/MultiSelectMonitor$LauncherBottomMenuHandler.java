package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.common.messages.LauncherBottomMenuMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * On a bottom menu change, _access$602 gets the show flag first, then _access$700 runs.
 */
public class MultiSelectMonitor$LauncherBottomMenuHandler {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$LauncherBottomMenuHandler(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LauncherBottomMenuMessage launcherBottomMenuMessage) {
		MultiSelectMonitor._access$602(this.mMonitor, launcherBottomMenuMessage.isShow());
		MultiSelectMonitor._access$700(this.mMonitor);
	}
}
