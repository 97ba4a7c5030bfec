/*
 * Event bus subscriber that keeps a MultiSelectMonitor's default screen preview flag in step with
 * events and refreshes its top menu.
 */
package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.common.messages.DefaultScreenPreviewVisibilityMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * On a preview visibility change, setDefaultScreenPreviewVisibleOf gets the new value first, then callUpdateTopMenu runs.
 */
public class MultiSelectMonitor$DefaultScreenPreviewVisibilityHandler {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$DefaultScreenPreviewVisibilityHandler(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	/**
	 * MAIN thread mode delivers this on the UI thread. The handler gets events only while
	 * registered with the event bus.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(DefaultScreenPreviewVisibilityMessage defaultScreenPreviewVisibilityMessage) {
		MultiSelectMonitor.setDefaultScreenPreviewVisibleOf(this.mMonitor, defaultScreenPreviewVisibilityMessage.isVisible());
		MultiSelectMonitor.callUpdateTopMenu(this.mMonitor);
	}
}
