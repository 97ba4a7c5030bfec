package miuix.animation.utils;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Stand-in for the UI library's ease table (miuix.animation): an ease style is a curve number and
 * its factors; -2 is a spring (damping, response), others are timed curves. Folme's stand-in turns
 * a style into an Android interpolator and a duration.
 */
public class EaseManager {
    public static final int SPRING = -2;

    public static EaseStyle getStyle(int style, float... factors) {
        return new EaseStyle(style, factors);
    }

    public static class EaseStyle {
        public final int style;
        public final float[] factors;

        public EaseStyle(int style, float... factors) {
            this.style = style;
            this.factors = factors;
        }

        /** A spring settles in about twice its response time; a timed curve takes 300 ms. */
        public long getDuration() {
            if (style == SPRING) {
                return Math.round((factors.length > 1 ? factors[1] : 0.35f) * 2000);
            }
            return 300;
        }

        /** A spring with little damping overshoots; a damped one and the ease-out curves slow down to the end. */
        public TimeInterpolator getInterpolator() {
            if (style == SPRING) {
                float damping = factors.length > 0 ? factors[0] : 0.95f;
                return damping < 0.9f ? new OvershootInterpolator((1.0f - damping) * 4.0f) : new DecelerateInterpolator(1.5f);
            }
            return style % 2 == 0 ? new DecelerateInterpolator() : new AccelerateDecelerateInterpolator();
        }
    }
}
