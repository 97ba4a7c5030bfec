package com.miui.home.launcher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.common.BlurUtilities;

/**
 * The plate a big folder's previews sit on: a rounded square, light over a dark wallpaper and dark
 * over a light one. Where windows blur, the plate starts see-through (its paint's alpha is what
 * LauncherFolder2x2IconImageView animates while an item is held over the folder). A plate for a
 * thumbnail or screen preview (opaque) always shows, as no blur shows there.
 */
public class FolderIcon4x4NormalBackgroundDrawable extends Drawable {
    private static final float CORNER_RADIUS_DP = 18f;
    private static final int LIGHT_WALLPAPER_COLOR = 0x4D000000;
    private static final int DARK_WALLPAPER_COLOR = 0x80FFFFFF;
    private static final int HIGHLIGHT_COLOR = 0xB3FFFFFF;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mCornerRadius;
    /** While an item is held over the folder, the plate takes its highlight colour. */
    private boolean mAnimState;

    public FolderIcon4x4NormalBackgroundDrawable(Context context, boolean opaque) {
        mCornerRadius = context.getResources().getDisplayMetrics().density * CORNER_RADIUS_DP;
        mPaint.setColor(plateColor());
        if (!opaque && BlurUtilities.isBlurSupported()) {
            mPaint.setAlpha(0);
        }
    }

    private int plateColor() {
        if (mAnimState) {
            return HIGHLIGHT_COLOR;
        }
        return WallpaperUtils.hasAppliedLightWallpaper() ? LIGHT_WALLPAPER_COLOR : DARK_WALLPAPER_COLOR;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /** Switches the highlight on or off; the plate's alpha (the animated part) stays. */
    public void setAnimState(boolean animState) {
        if (mAnimState != animState) {
            mAnimState = animState;
            int alpha = mPaint.getAlpha();
            mPaint.setColor(plateColor());
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(getBounds());
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
