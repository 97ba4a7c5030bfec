/*
 * Shows a full-window overlay made of a blurred wallpaper background that fills the layer and an
 * unscaled widget bitmap placed at the widget's screen bounds. attach fades the layer in from
 * alpha 0 and first blurs the wallpaper on a background task if no background is loaded. detach
 * fades it out and removes it from its parent 300 ms later. mAttached lets that delayed removal
 * notice a re-attach made in the meantime.
 */
package com.miui.home.launcher.widget.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.android.systemui.shared.recents.utilities.Graphics;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.wallpaper.WallpaperManagerCompat;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;

public class MIUIWidgetPreviewLayer extends FrameLayout {
    private static final String TAG = "MIUIWidgetPreviewLayer";
    private boolean mAttached;
    private ImageView mBackground;
    private ImageView mPreview;
    /**
     * Reused holder for the layer's global visible rectangle, filled inside the posted positioning
     * runnable.
     */
    private Rect mTempRect;

    public MIUIWidgetPreviewLayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public MIUIWidgetPreviewLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MIUIWidgetPreviewLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTempRect = new Rect();
        mBackground = new ImageView(context);
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, so the background covers the layer; the preview below uses
        // WRAP_CONTENT (-2) and keeps the bitmap's size.
        addView(mBackground, new FrameLayout.LayoutParams(-1, -1));
        mPreview = new ImageView(context);
        addView(mPreview, new FrameLayout.LayoutParams(-2, -2));
    }

    private void attachWallpaper(boolean animate) {
        // Blur the current wallpaper off the main thread, then show it as the background
        AsyncTaskExecutorHelper.execParallel((Void unused) -> {
            Bitmap wallpaper = WallpaperManagerCompat.getInstance(getContext()).getCurrentWallpaper();
            if (wallpaper != null) {
                // Blurs with radius 100; a missing wallpaper yields null, which the result
                // callback turns into a fallback drawable.
                return Graphics.fastBlur(getContext(), wallpaper, 100);
            }
            Log.e(TAG, "wallpaper is null");
            return null;
        }, (Bitmap blurWallpaperBitmap) -> {
            // Only the call from attach fades in; a refresh after a wallpaper change just swaps
            // the image.
            if (animate) {
                startAttachAnimation();
            }
            if (blurWallpaperBitmap == null) {
                mBackground.setImageDrawable(AppCompatResources.getDrawable(getContext(), 2131100388));
            } else {
                mBackground.setImageBitmap(blurWallpaperBitmap);
            }
        }, null);
    }

    private void startAttachAnimation() {
        Folme.useAt(this).state().setup("preview").add(ViewProperty.ALPHA, 1.0f).to("preview", new AnimConfig().setEase(EaseManager.getStyle(-2, 0.95f, 0.35f)));
    }

    public void attach() {
        mAttached = true;
        setAlpha(0.0f);
        // A background left over from an earlier attach skips the blur and fades in at once.
        if (mBackground.getDrawable() != null) {
            startAttachAnimation();
        } else {
            attachWallpaper(true);
        }
    }

    public void detach() {
        mAttached = false;
        Folme.useAt(this).state().setup("preview").add(ViewProperty.ALPHA, 0.0f).to("preview", new AnimConfig().setEase(EaseManager.getStyle(-2, 0.95f, 0.3f)));
        // If attach runs within the 300 ms window, mAttached is true again and the removal is
        // skipped.
        postDelayed(new Runnable() {
            public final void run() {
                removeFromParentIfDetached();
            }
        }, 300);
    }

    private void removeFromParentIfDetached() {
        if (!mAttached && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void onWallpaperColorChanged() {
        // When the layer is off screen, the stale background is dropped so the next attach blurs
        // the new wallpaper.
        if (getParent() == null) {
            mBackground.setImageDrawable(null);
        } else {
            attachWallpaper(false);
        }
    }

    /**
     * Routes the drawable to the background image rather than the FrameLayout's own background.
     */
    @Override
    public void setBackground(Drawable drawable) {
        mBackground.setImageDrawable(drawable);
    }

    public void setPreviewCorner(final float cornerRadius) {
        // A radius of zero or below turns off rounded clipping completely.
        if (cornerRadius <= 0.0f) {
            mPreview.setClipToOutline(false);
            mPreview.setOutlineProvider(null);
            return;
        }
        mPreview.setClipToOutline(true);
        mPreview.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size, so it follows later size
                // changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
    }

    public void drawPreview(Bitmap previewBitmap) {
        mPreview.setImageBitmap(previewBitmap);
    }

    public void updatePreviewPosition(final Rect previewBound) {
        // Posted so it runs after layout, when getWidth and the global visible rectangle are
        // valid.
        post(new Runnable() {
            public void run() {
                MIUIWidgetPreviewLayer.this.getGlobalVisibleRect(mTempRect);
                if (Utilities.isRtl(MIUIWidgetPreviewLayer.this.getResources())) {
                    // In RTL the preview starts at the right edge, so it is shifted to align the
                    // right edges: with a width of 1000 and bounds left 600, width 200, the shift
                    // is 600-1000+200 = -200. This branch does not use mTempRect.left.
                    MIUIWidgetPreviewLayer.this.mPreview.setTranslationX((float) ((previewBound.left - MIUIWidgetPreviewLayer.this.getWidth()) + previewBound.width()));
                } else {
                    // In LTR the shift is the bound's left edge relative to the layer's left edge:
                    // a bound left of 600 on a layer at 0 gives 600.
                    MIUIWidgetPreviewLayer.this.mPreview.setTranslationX((float) (previewBound.left - mTempRect.left));
                }
                MIUIWidgetPreviewLayer.this.mPreview.setTranslationY((float) (previewBound.top - mTempRect.top));
            }
        });
    }
}
