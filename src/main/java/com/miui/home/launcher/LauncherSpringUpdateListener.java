/*
 * On every spring-animation frame, passes the launcher and the frame's float value to
 * Launcher.setWindowAlphaOf.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.animate.SpringAnimator;

final public class LauncherSpringUpdateListener implements SpringAnimator.UpdateListener {
	private final Launcher launcher;

	public LauncherSpringUpdateListener(Launcher launcher) {
		this.launcher = launcher;
	}

	public final void onAnimationUpdate(float f) {
		Launcher.setWindowAlphaOf(this.launcher, f);
	}
}
