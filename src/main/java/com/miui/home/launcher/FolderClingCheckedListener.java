/*
 * Routes a compound button's checked-state changes to FolderCling.onRecommendSwitchChanged. Both
 * the button and its new state are passed on, so one cling instance handles them.
 */
package com.miui.home.launcher;

import android.widget.CompoundButton;

final public class FolderClingCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final FolderCling folderCling;

	public FolderClingCheckedListener(FolderCling folderCling) {
		this.folderCling = folderCling;
	}

	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		this.folderCling.onRecommendSwitchChanged(compoundButton, isChecked);
	}
}
