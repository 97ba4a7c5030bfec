package com.miui.home.launcher.uninstall;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * An icon's going before it bursts: it shrinks and fades from whole to nothing; once it is under
 * a third of its size the sparks (its BoomByFolmeAnimator) fly out.
 */
class BoomAnimHelper$DisappearValueAnim extends ValueAnimator {
    private static final float BOOM_AT = 0.3f;

    BoomAnimHelper$DisappearValueAnim(View view, BoomByFolmeAnimator boomAnimator) {
        setFloatValues(1.0f, 0.0f);
        setDuration(200);
        setInterpolator(new AccelerateInterpolator());
        addUpdateListener(new DisappearValueAnimUpdateListener(view, boomAnimator));
    }

    static void lambda$new$0(View view, BoomByFolmeAnimator boomAnimator, ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
        view.setAlpha(value);
        if (value <= BOOM_AT) {
            boomAnimator.start();
        }
    }
}
