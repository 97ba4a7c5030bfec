/*
 * Paints drawables or a view onto a surface's hardware canvas, and creates child surface layers
 * under a parent surface control. Each draw method first clears the canvas to transparent and can
 * turn it by quarter turns about its centre. It then posts the canvas in a finally block, and logs
 * and swallows any exception. The layer factories return null when the parent or the view's root
 * surface control is absent, so callers must check the result.
 */
package com.android.systemui.shared.recents.system;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.SurfaceControl;
import android.view.SurfaceSession;
import android.view.View;

import miui.view.SurfaceControlExpose$Builder;
import miui.view.ViewRootImplExpose;

public class SurfaceControlUtils {
    private static final String TAG = "SurfaceUtils";

    public static void draw(SurfaceCompat surface, int rotation, Rect bounds,
            Drawable... drawables) {
        Canvas canvas;
        try {
            if (surface == null || surface.mSurface == null) {
                return;
            }
            // The lock happens before the inner try, so a failed lock has nothing to unlock and
            // falls straight to the outer catch.
            canvas = surface.mSurface.lockHardwareCanvas();
            try {
            Paint paint = new Paint();
            // CLEAR wipes the previous pixels to transparent. SRC is set next so drawn content
            // replaces pixels instead of blending with them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            if (rotation != 0) {
                // Rotation counts quarter turns, applied in the negative direction about the
                // centre. For example, rotation 1 on a 1080x1920 canvas turns it -90 degrees about
                // (540, 960).
                canvas.rotate((float) ((-rotation) * 90), ((float) canvas.getWidth()) / 2.0f,
                        ((float) canvas.getHeight()) / 2.0f);
            }
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    // Each non-null drawable is drawn into the shared bounds, then its own bounds
                    // are put back so the caller's layout is left unchanged.
                    Rect oldBounds = new Rect();
                    oldBounds.set(drawable.getBounds());
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);
                    drawable.setBounds(oldBounds);
                }
            }
            } finally {
                // Posting in finally releases the lock even when a drawable throws partway
                // through.
                surface.mSurface.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            Log.e(TAG, "scheduleDraw error");
        }
    }

    public static void drawView(SurfaceCompat surface, View view, int rotation) {
        Canvas canvas;
        try {
            if (surface != null) {
                if (surface.mSurface != null) {
                    canvas = surface.mSurface.lockHardwareCanvas();
                    try {
                    if (view != null) {
                        // When the view is null, the canvas is posted without being cleared or
                        // drawn on.
                        canvas.save();
                        Paint paint = new Paint();
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        canvas.drawPaint(paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        if (rotation != 0) {
                            canvas.rotate((float) ((-rotation) * 90), ((float) canvas.getWidth()) / 2.0f,
                                    ((float) canvas.getHeight()) / 2.0f);
                        }
                        view.draw(canvas);
                        // Restore undoes the rotation applied after save.
                        canvas.restore();
                    }
                    } finally {
                        surface.mSurface.unlockCanvasAndPost(canvas);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "scheduleDraw error");
        }
    }

    public static SurfaceControlCompat getBufferLayer(String name, int width, int height,
            SurfaceControlCompat parent) {
        if (parent == null || parent.mSurfaceControl == null) {
            return null;
        }
        // Each layer gets a new SurfaceSession and a non-opaque RGBA_8888 buffer of width by
        // height, attached under the parent.
        return new SurfaceControlCompat(new SurfaceControl.Builder(new SurfaceSession())
                .setBufferSize(width, height)
                .setName(name)
                .setParent(parent.mSurfaceControl)
                .setFormat(PixelFormat.RGBA_8888)
                .setOpaque(false)
                .build());
    }

    public static SurfaceControlCompat getColorLayer(String name,
            SurfaceControlCompat parent) {
        if (parent == null || parent.mSurfaceControl == null) {
            return null;
        }
        // The builder is wrapped to switch it to a color layer, then unwrapped. No buffer size is
        // set here.
        return new SurfaceControlCompat(((SurfaceControl.Builder) SurfaceControlExpose$Builder.box(
                new SurfaceControl.Builder(new SurfaceSession()))
                .setColorLayer().unbox())
                .setName(name)
                .setParent(parent.mSurfaceControl)
                .build());
    }

    public static SurfaceControlCompat getSurfaceControlCompat(View view) {
        if (view == null || view.getViewRootImpl() == null
                || ViewRootImplExpose.box(view.getViewRootImpl())
                .getSurfaceControl() == null) {
            return null;
        }
        // The root surface control is looked up again rather than reusing the one checked above.
        return new SurfaceControlCompat(ViewRootImplExpose.box(view.getViewRootImpl())
                .getSurfaceControl());
    }
}
