package com.miui.home.launcher.anim;

import android.view.animation.Interpolator;

/**
 * A quintic ease-out interpolator.
 * The mapping function (x in [0, 1], y in [0, 1]):
 * y= (x - 1)^5 + 1
 */
class QuinticEaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Shifted so 0 maps to 0 and 1 to 1; e.g. 0.5 gives 0.96875.
        float x = input - 1.0f;
        return 1.0f + (x * x * x * x * x);
    }
}
