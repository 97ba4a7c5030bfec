package com.miui.home.launcher.graphics.drawable;

import android.content.ComponentName;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An app icon in layers, as an adaptive icon is built: a background and a foreground, each bigger
 * than the icon by the adaptive icon's spare edge and drawn inside the icon's rounded mask, and a
 * badge over them. A foreground with animated (MAML) content is a layer that can show that content
 * while the user goes home into the icon (LayerAdaptiveIconDrawable$AnimatingLayer); the
 * back-home animation reaches the layers through prepareBackAnim, updateBackAnim and resetBackAnim.
 */
public class LayerAdaptiveIconDrawable extends Drawable implements Drawable.Callback {
    /** The corner radius of the mask, as a share of the icon's width. */
    private static final float MASK_CORNER_RATIO = 0.23f;
    private static final SpringLayerBackController sBackController = new SpringLayerBackController();
    private final Drawable mBackground;
    private final Drawable mForeground;
    private final Drawable mBadge;
    private final ComponentName mComponentName;
    private final LayerAdaptiveIconDrawable$Layer mBackgroundLayer;
    private final List<LayerAdaptiveIconDrawable$Layer> mForegroundLayers = new ArrayList<>();
    private final Path mMaskPath = new Path();
    private int mAlpha = 255;

    public LayerAdaptiveIconDrawable(Drawable background, Drawable foreground, Drawable badge, ComponentName componentName) {
        mBackground = background;
        mForeground = foreground;
        mBadge = badge;
        mComponentName = componentName;
        mBackgroundLayer = background == null ? null : new LayerAdaptiveIconDrawable$StaticBitmapLayer(this, background, null, 0, null);
        if (foreground != null) {
            foreground.setCallback(this);
            mForegroundLayers.add(AnimatingDrawableCompat.getFancyDrawable(foreground) != null
                    ? new LayerAdaptiveIconDrawable$AnimatingLayer(this, foreground, null, 1)
                    : new LayerAdaptiveIconDrawable$StaticBitmapLayer(this, foreground, null, 1, null));
        }
    }

    /** The foreground shows animated (MAML) content. */
    public boolean isMamlDrawable() {
        return mForeground != null && AnimatingDrawableCompat.getFancyDrawable(mForeground) != null;
    }

    public LayerAdaptiveIconDrawable$Layer getBackgroundLayer() {
        return mBackgroundLayer;
    }

    public List<LayerAdaptiveIconDrawable$Layer> getForegroundLayers() {
        return mForegroundLayers;
    }

    public Drawable getForeground() {
        return mForeground;
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    public void prepareBackAnim() {
        sBackController.prepareBackAnim(this);
    }

    public void updateBackAnim(String var, float value) {
        sBackController.updateBackAnim(this, var, value);
    }

    public void resetBackAnim() {
        sBackController.resetBackAnim(this);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float radius = bounds.width() * MASK_CORNER_RATIO;
        mMaskPath.reset();
        mMaskPath.addRoundRect(0, 0, bounds.width(), bounds.height(), radius, radius, Path.Direction.CW);
        // adaptive icon layers reach past the icon by the spare edge on every side
        float scale = 1 + 2 * AdaptiveIconDrawable.getExtraInsetFraction();
        if (mBackgroundLayer != null) {
            mBackgroundLayer.onBoundsChange(bounds, scale, scale);
        }
        for (LayerAdaptiveIconDrawable$Layer layer : mForegroundLayers) {
            layer.onBoundsChange(bounds, scale, scale);
        }
        if (mBadge != null) {
            mBadge.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int save = mAlpha < 255 ? canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, mAlpha) : canvas.save();
        if (mBackgroundLayer != null) {
            mBackgroundLayer.draw(canvas, mMaskPath);
        }
        for (LayerAdaptiveIconDrawable$Layer layer : mForegroundLayers) {
            layer.draw(canvas, mMaskPath);
        }
        if (mBadge != null) {
            mBadge.draw(canvas);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mBackground != null) {
            mBackground.setColorFilter(colorFilter);
        }
        if (mForeground != null) {
            mForeground.setColorFilter(colorFilter);
        }
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return new LayerAdaptiveIconDrawable$LayerState(mBackground, mForeground, mBadge, mComponentName);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
