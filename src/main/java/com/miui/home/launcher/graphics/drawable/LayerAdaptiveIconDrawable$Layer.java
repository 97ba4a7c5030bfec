package com.miui.home.launcher.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * One layer of a LayerAdaptiveIconDrawable: a child drawable laid over the icon's bounds (bigger
 * than them by the layer's scale, as adaptive icon layers are) and drawn inside the icon's mask.
 * While the user goes home into the icon, the layer's size springs after the value the animation
 * gives it ("scale"), so the layers move apart a little and settle.
 */
abstract class LayerAdaptiveIconDrawable$Layer implements SpringLayerAnimator$AnimatorUpdateListener {
    private static final float SPRING_DAMPING = 0.9f;
    private static final float SPRING_RESPONSE = 0.3f;
    private final LayerAdaptiveIconDrawable mParent;
    private final Drawable mDrawable;
    private final int mLevel;
    private final Rect mParentBounds = new Rect();
    private final Rect mDrawableBounds = new Rect();
    private final SpringLayerAnimator mAnimator = new SpringLayerAnimator(this, SPRING_DAMPING, SPRING_RESPONSE);
    private float mScale = 1.0f;

    /** accessMarker is the compiler's marker for reaching the constructor; it carries nothing. */
    LayerAdaptiveIconDrawable$Layer(LayerAdaptiveIconDrawable parent, Drawable drawable, int level, Object accessMarker) {
        mParent = parent;
        mDrawable = drawable;
        mLevel = level;
    }

    Drawable getDrawable() {
        return mDrawable;
    }

    /** 0 for the background, counting up through the foreground layers. */
    int getLevel() {
        return mLevel;
    }

    Rect getParentBounds() {
        return mParentBounds;
    }

    Rect getDrawableBounds() {
        return mDrawableBounds;
    }

    void invalidate() {
        mParent.invalidateSelf();
    }

    /** The icon's bounds changed: the child covers them, grown by scaleX and scaleY about their centre. */
    void onBoundsChange(Rect bounds, float scaleX, float scaleY) {
        mParentBounds.set(bounds);
        int dx = Math.round(bounds.width() * (scaleX - 1) / 2);
        int dy = Math.round(bounds.height() * (scaleY - 1) / 2);
        mDrawableBounds.set(bounds.left - dx, bounds.top - dy, bounds.right + dx, bounds.bottom + dy);
        if (mDrawable != null) {
            mDrawable.setBounds(mDrawableBounds);
        }
    }

    /** Draws the layer inside maskPath (relative to the icon's top left corner). */
    abstract void onDraw(Canvas canvas, Path maskPath);

    void draw(Canvas canvas, Path maskPath) {
        int save = canvas.save();
        canvas.scale(mScale, mScale, mParentBounds.exactCenterX(), mParentBounds.exactCenterY());
        onDraw(canvas, maskPath);
        canvas.restoreToCount(save);
    }

    boolean isAnimating() {
        return mAnimator.isRunning();
    }

    void cancelAnimating() {
        mAnimator.cancel();
    }

    /** The user starts going home into the icon: the layer starts at its own size. */
    public void prepareBackAnim() {
        cancelAnimating();
        mScale = 1.0f;
    }

    /** The animation's value of varName changed; "scale" sets the size the layer springs after. */
    void updateBackAnim(String varName, float value) {
        if ("scale".equals(varName)) {
            mAnimator.animateTo(mScale, value);
        }
    }

    /** The animation ended: the layer is at its own size again. */
    public void resetBackAnim() {
        cancelAnimating();
        mScale = 1.0f;
        invalidate();
    }

    @Override
    public void onAnimationUpdate(SpringLayerAnimator springLayerAnimator) {
        mScale = springLayerAnimator.getValue();
        invalidate();
    }
}
