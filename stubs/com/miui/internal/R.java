package com.miui.internal;

/**
 * Stand-in for the platform's internal resource ids (com.miui.internal.R). None of these
 * resources exists on this host, so every id is 0 (no resource): lookups through them fail and
 * the callers fall back to their own defaults.
 */
public final class R {
    public static final class color {
        public static final int progressPrimaryColor = 0;
        public static final int progressDisableColor = 0;
    }

    public static final class id {
        public static final int seekbar_background_semicircle = 0;
    }

    public static final class styleable {
        public static final int ProgressBar_foregroundPrimaryColor = 0;
        public static final int ProgressBar_foregroundPrimaryDisableColor = 1;
    }
}
