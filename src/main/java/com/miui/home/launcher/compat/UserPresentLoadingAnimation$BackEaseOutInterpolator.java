/*
 * Stateless back ease-out curve with a shared instance: it maps 0 to 0 and 1 to 1 and overshoots
 * past 1 on the way, for example 0.8 gives about 1.046.
 */
package com.miui.home.launcher.compat;

import android.view.animation.Interpolator;

class BackEaseOutInterpolator implements Interpolator {
    static final BackEaseOutInterpolator sInstance =
            new BackEaseOutInterpolator();

    BackEaseOutInterpolator() {
    }

    public float getInterpolation(float f) {
        float f2 = f - 1.0f;
        return (f2 * f2 * ((2.70158f * f2) + 1.70158f)) + 1.0f;
    }
}
