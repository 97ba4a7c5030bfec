package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.common.messages.DefaultScreenPreviewVisibilityMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * On a preview visibility change, _access$1202 gets the new value first, then _access$700 runs.
 */
public class MultiSelectMonitor$DefaultScreenPreviewVisibilityHandler {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$DefaultScreenPreviewVisibilityHandler(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(DefaultScreenPreviewVisibilityMessage defaultScreenPreviewVisibilityMessage) {
		MultiSelectMonitor._access$1202(this.mMonitor, defaultScreenPreviewVisibilityMessage.isVisible());
		MultiSelectMonitor._access$700(this.mMonitor);
	}
}
