/*
 * Base for layers that fill the icon mask with a shader instead of drawing their child directly;
 * subclasses supply the shader. Each layer owns one paint and reuses it across draws.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

abstract class LayerAdaptiveIconDrawable$StaticLayer extends LayerAdaptiveIconDrawable$Layer {
    private final Paint mPaint = new Paint(7);

    LayerAdaptiveIconDrawable$StaticLayer(LayerAdaptiveIconDrawable drawable, Drawable child, int level) {
        super(drawable, child, level, null);
    }

    abstract Shader getShader();

    void onDraw(Canvas canvas, Path maskPath) {
        Shader shader = getShader();
        if (shader != null) {
            // The paint's shader is replaced only when the subclass returns a different instance.
            if (this.mPaint.getShader() != shader) {
                this.mPaint.setShader(shader);
            }
            // The mask is parent-relative, so the canvas moves to the parent's top-left for the
            // fill and moves back afterwards. Nothing is drawn when there is no shader or no mask.
            if (maskPath != null) {
                Rect parentBounds = getParentBounds();
                canvas.translate(parentBounds.left, parentBounds.top);
                canvas.drawPath(maskPath, this.mPaint);
                canvas.translate(-parentBounds.left, -parentBounds.top);
            }
        }
    }
}
