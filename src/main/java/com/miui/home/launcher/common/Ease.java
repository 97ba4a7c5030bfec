package com.miui.home.launcher.common;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Easing curves of the launcher's animations, by family.
 */
public class Ease {
    public static class Cubic {
        /** Starts fast and slows to the end: (1 - (1 - t)^3). */
        public static final TimeInterpolator easeOut = new PathInterpolator(0.33f, 1.0f, 0.68f, 1.0f);
    }
}
