/*
 * On every ValueAnimator frame, passes the animator itself to the icon's onCheckBoxAnimUpdate, so
 * the icon reads the current animated value there.
 */
package com.miui.home.launcher;

import android.animation.ValueAnimator;

final public class ShortcutIconShowOrHideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	private final ShortcutIcon icon;

	public ShortcutIconShowOrHideAnimatorListener(ShortcutIcon shortcutIcon) {
		this.icon = shortcutIcon;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.icon.onCheckBoxAnimUpdate(valueAnimator);
	}
}
