/*
 * A bitmap layer that, during the back-to-home animation, can show a drawable other than its own
 * child: a start drawable from AnimatingDrawableCompat, or a FancyDrawable driven by the value
 * given to updateBackAnim. prepareBackAnim raises mIsAnimating, updateBackAnim swaps in and feeds
 * the fancy drawable only while that flag holds, and resetBackAnim posts a reset action to the
 * main-thread executor. resetBackAnimNow clears the flag and points drawing back at the child.
 * mCurrentDrawDrawable is what onDraw and onBoundsChange act on.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.TouchInteractionService;
import com.miui.launcher.utils.MamlUtils;

class LayerAdaptiveIconDrawable$AnimatingLayer extends LayerAdaptiveIconDrawable$StaticBitmapLayer {
    private Drawable mCurrentDrawDrawable;
    private boolean mIsAnimating = false;

    LayerAdaptiveIconDrawable$AnimatingLayer(LayerAdaptiveIconDrawable drawable, Drawable child, Bitmap bitmap, int index) {
        super(drawable, child, bitmap, index, null);
        this.mCurrentDrawDrawable = child;
    }

    @Override
    void cancelAnimating() {
        super.cancelAnimating();
        if (this.mIsAnimating) {
            resetBackAnim();
        }
    }

    public Drawable getCurrentShowDrawable() {
        return this.mCurrentDrawDrawable;
    }

    @Override
    boolean isAnimating() {
        // A swapped-in drawable keeps the layer reported as animating even after the base class
        // has stopped.
        return super.isAnimating() || this.mCurrentDrawDrawable != getDrawable();
    }

    /**
     * The flag is cleared first so later updateBackAnim calls stop swapping drawables. Then maml
     * state on the child is cleared and drawing returns to the child.
     */
    public void resetBackAnimNow() {
        this.mIsAnimating = false;
        super.resetBackAnim();
        MamlUtils.clearDrawable(getDrawable());
        this.mCurrentDrawDrawable = getDrawable();
        invalidate();
    }

    @Override
    void onBoundsChange(Rect bounds, float scaleX, float scaleY) {
        super.onBoundsChange(bounds, scaleX, scaleY);
        // Keeps the shown drawable, which may not be the child, at the same bounds as the child.
        this.mCurrentDrawDrawable.setBounds(getDrawableBounds());
    }

    @Override
    void onDraw(Canvas canvas, Path maskPath) {
        // A FancyDrawable is drawn clipped to the mask and skipped entirely when there is no mask.
        // Any other drawable goes through the bitmap layer's own drawing.
        if (FancyDrawableCompat.isInstance(this.mCurrentDrawDrawable)) {
            if (maskPath != null) {
                FancyDrawableCompat.draw(this.mCurrentDrawDrawable, canvas, getParentBounds(), maskPath);
            }
        } else {
            super.onDraw(canvas, maskPath);
        }
    }

    @Override
    public void prepareBackAnim() {
        this.mIsAnimating = true;
        super.prepareBackAnim();
        // Only devices without recents and full-screen gesture support swap in the start drawable
        // here. If there is none, the child stays shown.
        if (!DeviceConfig.isSupportRecentsAndFsGesture()) {
            Drawable startDrawable = AnimatingDrawableCompat.getStartDrawable(getDrawable());
            if (startDrawable != null) {
                this.mCurrentDrawDrawable = startDrawable;
            }
        }
    }

    @Override
    public void resetBackAnim() {
        // Hands the reset to the main-thread executor instead of running it in place, so the reset
        // happens on the main thread.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new LayerAdaptiveIconDrawable$AnimatingLayer$ResetBackAnimAction(this));
    }

    @Override
    void updateBackAnim(String varName, float value) {
        super.updateBackAnim(varName, value);
        Drawable fancyDrawable = AnimatingDrawableCompat.getFancyDrawable(getDrawable());
        if (this.mIsAnimating) {
            if (FancyDrawableCompat.isInstance(fancyDrawable)) {
                fancyDrawable.setCallback(getDrawable().getCallback());
                fancyDrawable.setBounds(getDrawableBounds());
                // The value is clamped to [-1, 1] before it becomes the ratio, so 1.4 becomes 1.0
                // and -2 becomes -1.
                FancyDrawableCompat.updateRatio(fancyDrawable, Math.min(1.0f, Math.max(-1.0f, value)));
                this.mCurrentDrawDrawable = fancyDrawable;
            }
            // notifyBackHome runs on whatever drawable is currently shown, even when no
            // FancyDrawable was found.
            MamlUtils.notifyBackHome(this.mCurrentDrawDrawable, varName);
            invalidate();
        }
    }
}
