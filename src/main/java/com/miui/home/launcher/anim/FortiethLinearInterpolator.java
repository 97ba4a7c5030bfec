package com.miui.home.launcher.anim;

import android.view.animation.Interpolator;

/**
 * A piecewise linear interpolator.
 * The mapping points are (0, 0), (0.025, 1), (1, 1).
 */
class FortiethLinearInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Reaches 1 at 2.5% of the input and holds; e.g. 0.01 gives 0.4.
        if (input >= 0.025f) {
            return 1.0f;
        } else {
            return input * 40.0f;
        }
    }
}
