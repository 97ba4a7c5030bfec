/*
 * Defers MIUIWidgetAddAnimator.springBack for one animation widget fixed at construction, so it
 * can be posted as a Runnable.
 */
package com.miui.home.launcher;

final public class MIUIWidgetAddAnimatorCheckWaveRunnable implements Runnable{
	private final MIUIWidgetAddAnimator.AnimationWidget widget;

	public MIUIWidgetAddAnimatorCheckWaveRunnable(MIUIWidgetAddAnimator.AnimationWidget animationWidget) {
		this.widget = animationWidget;
	}

	public final void run() {
		MIUIWidgetAddAnimator.springBack(this.widget);
	}
}
