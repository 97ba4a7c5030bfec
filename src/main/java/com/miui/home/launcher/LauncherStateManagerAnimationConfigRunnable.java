/*
 * Defers LauncherStateManager$AnimationConfig.clearDetectorOf for the config given at
 * construction, so the clearing step can run later as a Runnable.
 */
package com.miui.home.launcher;

final public class LauncherStateManagerAnimationConfigRunnable implements Runnable{
	private final LauncherStateManager$AnimationConfig config;

	public LauncherStateManagerAnimationConfigRunnable(LauncherStateManager$AnimationConfig animationConfig) {
		this.config = animationConfig;
	}

	public final void run() {
		LauncherStateManager$AnimationConfig.clearDetectorOf(this.config);
	}
}
