/*
 * An animator update listener that, on every frame, forwards the stored view, the stored
 * BoomByFolmeAnimator and the running animator to BoomAnimHelper$DisappearValueAnim.lambda$new$0.
 */
package com.miui.home.launcher.uninstall;

import android.animation.ValueAnimator;
import android.view.View;

public final class DisappearValueAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;
    private final BoomByFolmeAnimator boomAnimator;

    public DisappearValueAnimUpdateListener(View view, BoomByFolmeAnimator boomAnimator) {
        this.view = view;
        this.boomAnimator = boomAnimator;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        BoomAnimHelper$DisappearValueAnim.lambda$new$0(this.view, this.boomAnimator, animator);
    }
}
