/*
 * Forwards touch events on a view to LauncherMenu.onCellSettingTouch and returns its result. That
 * result tells Android whether the touch was consumed.
 */
package com.miui.home.launcher;

import android.view.MotionEvent;
import android.view.View;

final public class LauncherMenuTouchListener implements View.OnTouchListener {
	private final LauncherMenu launcherMenu;

	public LauncherMenuTouchListener(LauncherMenu launcherMenu) {
		this.launcherMenu = launcherMenu;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return this.launcherMenu.onCellSettingTouch(view, motionEvent);
	}
}
