/*
 * Keeps MultiSelectMonitor's edit state in step with edit mode changes: it stores the new state
 * and logs it, and for states 8 and 7 refreshes the top menu and clears every checked item. It
 * then starts picking (8) or ends picking for editing (7). Any other state is only stored and
 * logged.
 */
package com.miui.home.launcher.multiselect;

import android.util.Log;

import com.miui.home.launcher.common.messages.EditModeChangedMessage;
import com.miui.home.launcher.common.messages.EditStateChangedMessageHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiSelectMonitor$EditStateHandler extends EditStateChangedMessageHandler {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$EditStateHandler(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	/**
	 * With MAIN as the thread mode, the event bus delivers this on the main thread, so the
	 * monitor's state and top menu change there.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EditModeChangedMessage editModeChangedMessage) {
		// The state checks below read through editStateOf only after setEditStateOf has run.
		MultiSelectMonitor.setEditStateOf(this.mMonitor, editModeChangedMessage.getCurrentEditState());
		Log.d("Launcher.MultiSelectMonitor", "EditStateChangedMessageHandler, state=" + MultiSelectMonitor.editStateOf(this.mMonitor));
		// States 8 and 7 both call callUpdateTopMenu and clear every checked item before their own
		// follow-up call.
		if (MultiSelectMonitor.editStateOf(this.mMonitor) == 8 || MultiSelectMonitor.editStateOf(this.mMonitor) == 7) {
			MultiSelectMonitor.callUpdateTopMenu(this.mMonitor);
			this.mMonitor.clearAllCheckedItems();
		}
		if (MultiSelectMonitor.editStateOf(this.mMonitor) == 8) {
			MultiSelectMonitor.onPickingStarted(this.mMonitor);
		} else if (MultiSelectMonitor.editStateOf(this.mMonitor) == 7) {
			MultiSelectMonitor.onPickingEndedForEditing(this.mMonitor);
		}
	}
}
