package com.miui.launcher.utils;

import com.miui.home.launcher.maml.MaMlWidgetView;

/**
 * Process-wide controls for the MAML animated-content engine.
 */
public class MamlUtils {
    /**
     * Holds (true) or frees the scenes of the MaML widgets on the home screen, e.g. while system UI
     * covers it.
     */
    public static void setGlobalThreadPause(boolean pause) {
        MaMlWidgetView.setGlobalPause(pause);
    }

    /** Sets the named value that root's elements read. */
    public static void updateVariable(com.miui.maml.ScreenElementRoot root, android.content.Context context, String name, double value) {
        root.putVariable(name, value);
    }

    /** The animated content of drawable, if any, forgets the values the back-home animation set. */
    public static void clearDrawable(android.graphics.drawable.Drawable drawable) {
        android.graphics.drawable.Drawable fancy = com.miui.home.launcher.graphics.drawable.AnimatingDrawableCompat.getFancyDrawable(drawable);
        if (fancy != null) {
            ((com.miui.maml.FancyDrawable) fancy).getRoot().clearVariables();
        }
    }

    /**
     * The back-home animation reached the stage varName: the animated content of drawable, if
     * any, has that value set to 1, and draws again.
     */
    public static void notifyBackHome(android.graphics.drawable.Drawable drawable, String varName) {
        android.graphics.drawable.Drawable fancy = com.miui.home.launcher.graphics.drawable.AnimatingDrawableCompat.getFancyDrawable(drawable);
        if (fancy != null && varName != null) {
            ((com.miui.maml.FancyDrawable) fancy).getRoot().putVariable(varName, 1);
            fancy.invalidateSelf();
        }
    }
}
