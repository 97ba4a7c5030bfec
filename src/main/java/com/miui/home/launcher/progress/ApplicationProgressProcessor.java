package com.miui.home.launcher.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the progress of apps being downloaded over their icons.
 */
public class ApplicationProgressProcessor {
    private static final ColorMatrixColorFilter DARK_FILTER = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));

    /**
     * Draws the icon darkened, with a light ring over its middle whose arc grows clockwise from the
     * top with the percent done (0 to 100).
     */
    public static void drawProgressIcon(Context context, Canvas canvas, Bitmap icon, int progress) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(DARK_FILTER);
        canvas.drawBitmap(icon, 0.0f, 0.0f, paint);
        float size = Math.min(icon.getWidth(), icon.getHeight());
        float stroke = size / 16.0f;
        float radius = size / 4.0f;
        RectF ring = new RectF(icon.getWidth() / 2.0f - radius, icon.getHeight() / 2.0f - radius,
                icon.getWidth() / 2.0f + radius, icon.getHeight() / 2.0f + radius);
        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x66FFFFFF);
        canvas.drawOval(ring, ringPaint);
        ringPaint.setColor(0xFFFFFFFF);
        canvas.drawArc(ring, -90.0f, 360.0f * Math.max(0, Math.min(100, progress)) / 100.0f, false, ringPaint);
    }
}
