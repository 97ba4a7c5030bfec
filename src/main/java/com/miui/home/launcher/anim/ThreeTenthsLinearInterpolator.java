package com.miui.home.launcher.anim;

import android.view.animation.Interpolator;

/**
 * A piecewise linear interpolator.
 * The mapping points are (0, 0), (0.3, 1), (1, 1).
 */
class ThreeTenthsLinearInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Reaches 1 at 0.3 and holds there; e.g. 0.15 gives 0.5.
        if (input >= 0.3f) {
            return 1.0f;
        } else {
            return input * 10.0f / 3.0f;
        }
    }
}
