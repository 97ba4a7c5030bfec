/*
 * Draws a bitmap thumbnail scaled to the view's width through an anti-aliased shader paint, and
 * leaves the rounded shape to the parent FloatingTaskView. setThumbnail stores the bitmap and
 * builds a clamping shader for it. onDraw rescales that shader on each draw and asks the parent to
 * fill its rounded rect with the paint. With no bitmap, nothing is drawn.
 */
package com.miui.home.recents.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class FloatingTaskThumbnailView extends View {
    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    private final Matrix mMatrix;
    private final Paint mPaint;

    public FloatingTaskThumbnailView(Context context) {
        this(context, null);
    }

    public FloatingTaskThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingTaskThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mPaint = new Paint(1);
        this.mMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.mBitmap != null) {
            // The scale comes from the width only and is applied to both axes, so the thumbnail
            // keeps its aspect ratio. Example: a view width of 540 and a bitmap width of 1080 give
            // 0.5. Any area past the scaled bitmap takes the clamped edge pixels.
            float scale = ((float) getMeasuredWidth()) * 1.0f / ((float) this.mBitmap.getWidth());
            // Reset first, because postScale compounds onto whatever the matrix already holds.
            this.mMatrix.reset();
            this.mMatrix.postScale(scale, scale);
            // After the shader is mapped, drawing is delegated to the parent. The parent must be a
            // FloatingTaskView, or the cast throws.
            this.mBitmapShader.setLocalMatrix(this.mMatrix);
            ((FloatingTaskView) getParent()).drawRoundedRect(canvas, this.mPaint);
            return;
        }
    }

    public void setThumbnail(Bitmap bitmap) {
        this.mBitmap = bitmap;
        // A null bitmap leaves the previous shader on the paint, but onDraw checks mBitmap first,
        // so nothing is drawn.
        if (bitmap != null) {
            this.mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.mPaint.setShader(this.mBitmapShader);
        }
    }
}
