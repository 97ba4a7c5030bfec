/*
 * Wraps a MAML root together with its still drawable. Drawing, bounds, alpha and color filter are
 * passed to the still drawable when there is one, while pause and resume are passed to the root.
 */
package com.miui.maml;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon with animated (MAML) content: the content's root, and the still picture shown for it
 * (its first frame) when it is drawn outside the content's own renderer; paused and resumed with
 * the view that shows it.
 */
public class FancyDrawable extends Drawable {
    private final ScreenElementRoot mRoot;
    private final Drawable mStartDrawable;

    public FancyDrawable(ScreenElementRoot root, Drawable startDrawable) {
        mRoot = root;
        mStartDrawable = startDrawable;
    }

    public ScreenElementRoot getRoot() {
        return mRoot;
    }

    public Drawable getStartDrawable() {
        return mStartDrawable;
    }

    public void onPause() {
        mRoot.onPause();
    }

    public void onResume() {
        mRoot.onResume();
        // Asks the host to redraw now that the root runs again; with no callback set, this does
        // nothing.
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // A null still drawable leaves bounds, drawing, alpha and filter without effect, so
        // nothing is shown.
        if (mStartDrawable != null) {
            mStartDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mStartDrawable != null) {
            mStartDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mStartDrawable != null) {
            mStartDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mStartDrawable != null) {
            mStartDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the still picture's own opacity.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return new ConstantState() {
            @Override
            public Drawable newDrawable() {
                // The new drawable shares this root and this still drawable rather than copies, so
                // pausing one pauses the root of both.
                return new FancyDrawable(mRoot, mStartDrawable);
            }

            @Override
            public int getChangingConfigurations() {
                // No configuration change is reported as affecting it.
                return 0;
            }
        };
    }
}
