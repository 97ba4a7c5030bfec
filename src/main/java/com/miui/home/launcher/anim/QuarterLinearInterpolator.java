package com.miui.home.launcher.anim;

import android.view.animation.Interpolator;

/**
 * A piecewise linear interpolator.
 * The mapping points are (0, 0), (0.25, 1), (1, 1).
 */
class QuarterLinearInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Reaches 1 at a quarter of the input and holds; e.g. 0.1 gives 0.4.
        if (input >= 0.25f) {
            return 1.0f;
        } else {
            return input * 4.0f;
        }
    }
}
