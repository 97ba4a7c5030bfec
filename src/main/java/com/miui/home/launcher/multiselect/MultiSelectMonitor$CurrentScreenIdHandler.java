package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.common.messages.CurrentScreenIdMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Any current screen id change calls onCurrentScreenChanged; the message contents are not read.
 */
public class MultiSelectMonitor$CurrentScreenIdHandler {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$CurrentScreenIdHandler(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(CurrentScreenIdMessage currentScreenIdMessage) {
		MultiSelectMonitor.onCurrentScreenChanged(this.mMonitor);
	}
}
