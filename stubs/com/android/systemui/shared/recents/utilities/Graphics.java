package com.android.systemui.shared.recents.utilities;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the system UI shared library's Graphics: a quick blur of a bitmap. The bitmap is
 * shrunk by the radius and drawn back to its size with filtering, which smears each pixel over
 * about radius pixels.
 */
public class Graphics {
    public static Bitmap fastBlur(Context context, Bitmap bitmap, int radius) {
        int factor = Math.max(1, radius / 4);
        int width = Math.max(1, bitmap.getWidth() / factor);
        int height = Math.max(1, bitmap.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
