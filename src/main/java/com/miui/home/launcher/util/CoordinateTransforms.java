package com.miui.home.launcher.util;

import android.content.res.Resources;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * Moves screen coordinates between display rotations (Surface.ROTATION_0 to ROTATION_270): a rect
 * laid out while the display stood at one rotation, say where the home screen was laid out, is
 * given as it stands on the display turned to another.
 */
public class CoordinateTransforms {

    /**
     * The rect, given on the display at fromRotation, on the display at toRotation (the display as
     * it stands now). Equal rotations give the rect unchanged, as a copy.
     */
    public static RectF transformCoordinate(int fromRotation, int toRotation, RectF rect) {
        RectF result = new RectF(rect);
        int delta = ((toRotation - fromRotation) % 4 + 4) % 4;
        if (delta == 0) {
            return result;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The display's size at fromRotation: a quarter turn swaps the sides of the display now.
        float fromWidth = delta % 2 == 0 ? metrics.widthPixels : metrics.heightPixels;
        float fromHeight = delta % 2 == 0 ? metrics.heightPixels : metrics.widthPixels;
        float[] a = rotate(rect.left, rect.top, delta, fromWidth, fromHeight);
        float[] b = rotate(rect.right, rect.bottom, delta, fromWidth, fromHeight);
        result.set(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
        return result;
    }

    /** A point turned by delta quarter turns, on a display of width w and height h before the turn. */
    private static float[] rotate(float x, float y, int delta, float w, float h) {
        switch (delta) {
            case 1:
                return new float[] {y, w - x};
            case 2:
                return new float[] {w - x, h - y};
            default:
                return new float[] {h - y, x};
        }
    }
}
