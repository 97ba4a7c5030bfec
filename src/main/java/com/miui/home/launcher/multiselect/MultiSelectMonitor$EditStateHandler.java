package com.miui.home.launcher.multiselect;

import android.util.Log;

import com.miui.home.launcher.common.messages.EditModeChangedMessage;
import com.miui.home.launcher.common.messages.EditStateChangedMessageHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reacts to edit mode changes on the main thread.
 */
public class MultiSelectMonitor$EditStateHandler extends EditStateChangedMessageHandler {
	final MultiSelectMonitor mMonitor;
	
	MultiSelectMonitor$EditStateHandler(MultiSelectMonitor monitor) {
		this.mMonitor=monitor;
	}
	
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EditModeChangedMessage editModeChangedMessage) {
		// The state checks below read through _access$800 only after _access$802 has run.
		MultiSelectMonitor._access$802(this.mMonitor, editModeChangedMessage.getCurrentEditState());
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("EditStateChangedMessageHandler, state=");
		stringBuilder.append(MultiSelectMonitor._access$800(this.mMonitor));
		Log.d("Launcher.MultiSelectMonitor", stringBuilder.toString());
		// States 8 and 7 both call _access$700 and clear every checked item before their own
		// follow-up call.
		if (MultiSelectMonitor._access$800(this.mMonitor) == 8 || MultiSelectMonitor._access$800(this.mMonitor) == 7) {
			MultiSelectMonitor._access$700(this.mMonitor);
			this.mMonitor.clearAllCheckedItems();
		}
		if (MultiSelectMonitor._access$800(this.mMonitor) == 8) {
			MultiSelectMonitor._access$900(this.mMonitor);
		} else if (MultiSelectMonitor._access$800(this.mMonitor) == 7) {
			MultiSelectMonitor._access$1000(this.mMonitor);
		}
	}
}
