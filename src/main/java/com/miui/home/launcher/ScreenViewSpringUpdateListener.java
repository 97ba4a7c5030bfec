/*
 * Forwards each spring-animation frame, with its animation, value and velocity, to
 * ScreenView.onScrollSpringUpdate on the view fixed at construction.
 */
package com.miui.home.launcher;

import androidx.dynamicanimation.animation.DynamicAnimation;

final public class ScreenViewSpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener{
	private final ScreenView view;

	public ScreenViewSpringUpdateListener(ScreenView screenView) {
		this.view = screenView;
	}

	public final void onAnimationUpdate(DynamicAnimation dynamicAnimation, float value, float velocity) {
		this.view.onScrollSpringUpdate(dynamicAnimation, value, velocity);
	}
}
