package com.miui.home.launcher.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.common.Utilities;

/**
 * A layer drawn from a picture of its child: the picture is taken again whenever the icon's bounds
 * change (until then, the one given, if any), and drawn through the icon's mask.
 */
class LayerAdaptiveIconDrawable$StaticBitmapLayer extends LayerAdaptiveIconDrawable$StaticLayer {
    private Bitmap mBitmap;
    private BitmapShader mShader;

    /** accessMarker is the compiler's marker for reaching the constructor; it carries nothing. */
    LayerAdaptiveIconDrawable$StaticBitmapLayer(LayerAdaptiveIconDrawable drawable, Drawable child, Bitmap bitmap, int index, Object accessMarker) {
        super(drawable, child, index);
        mBitmap = bitmap;
    }

    @Override
    Shader getShader() {
        if (mShader == null && mBitmap != null) {
            mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        return mShader;
    }

    @Override
    void onBoundsChange(Rect bounds, float scaleX, float scaleY) {
        super.onBoundsChange(bounds, scaleX, scaleY);
        Bitmap bitmap = getDrawable() == null ? null : Utilities.createBitmapSafely(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-bounds.left, -bounds.top);
            getDrawable().draw(canvas);
            mBitmap = bitmap;
            mShader = null;
        }
    }
}
