package com.miui.launcher.utils;

import android.graphics.Canvas;

/**
 * Drawing into a bitmap that is made for it.
 */
public class BitmapRenderer {
    /** Draws the bitmap's content onto the canvas given. */
    public interface Renderer {
        void draw(Canvas canvas);
    }
}
