package com.miui.home.launcher.graphics.drawable;

import android.graphics.drawable.Drawable;

import com.miui.maml.FancyDrawable;

/**
 * Pauses and resumes the animated (MAML) content of icon drawables; other drawables are left
 * alone.
 */
public class MamlCompat {
    public static void onPause(Drawable drawable) {
        Drawable fancy = AnimatingDrawableCompat.getFancyDrawable(drawable);
        if (fancy != null) {
            ((FancyDrawable) fancy).onPause();
        }
    }

    public static void onResume(Drawable drawable) {
        Drawable fancy = AnimatingDrawableCompat.getFancyDrawable(drawable);
        if (fancy != null) {
            ((FancyDrawable) fancy).onResume();
        }
    }
}
