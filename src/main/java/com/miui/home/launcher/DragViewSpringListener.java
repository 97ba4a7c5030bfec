/*
 * Turns each spring-animation frame into a call to DragView.acceptSpringValue. The call receives
 * the consumer fixed at construction plus the animation, its current value and its velocity.
 */
package com.miui.home.launcher;

import androidx.dynamicanimation.animation.DynamicAnimation;

import java.util.function.Consumer;

final public class DragViewSpringListener implements DynamicAnimation.OnAnimationUpdateListener{
	private final Consumer consumer;

	public DragViewSpringListener(Consumer consumer) {
		this.consumer = consumer;
	}

	public final void onAnimationUpdate(DynamicAnimation dynamicAnimation, float value, float velocity) {
        DragView.acceptSpringValue(this.consumer, dynamicAnimation, value, velocity);
    }
}
