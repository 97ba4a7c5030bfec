package com.miui.home.launcher.graphics.drawable;

import android.graphics.drawable.Drawable;

import com.miui.maml.FancyDrawable;

/**
 * Finds the animated (MAML) content of an icon drawable: the FancyDrawable itself or a layered
 * icon's foreground, and the still picture it shows before its content runs.
 */
public class AnimatingDrawableCompat {
    /** The animated content of drawable; null when it has none. */
    public static Drawable getFancyDrawable(Drawable drawable) {
        if (drawable instanceof FancyDrawable) {
            return drawable;
        }
        if (drawable instanceof LayerAdaptiveIconDrawable) {
            return getFancyDrawable(((LayerAdaptiveIconDrawable) drawable).getForeground());
        }
        return null;
    }

    /** The still picture of drawable's animated content; null when it has none. */
    public static Drawable getStartDrawable(Drawable drawable) {
        Drawable fancy = getFancyDrawable(drawable);
        return fancy == null ? null : ((FancyDrawable) fancy).getStartDrawable();
    }
}
