package miui;

/**
 * Stand-in for the platform's public resource ids (miui.R). None of these resources exists on
 * this host, so the ids are 0 (no resource) and styled-attribute lookups through them find
 * nothing: the callers keep their defaults.
 */
public final class R {
    public static final class attr {
        public static final int seekBarProgressForegroundNormalColor = 0;
        public static final int seekBarProgressForegroundDisableColor = 0;
    }

    public static final class styleable {
        public static final int[] ProgressBar = {};
    }
}
