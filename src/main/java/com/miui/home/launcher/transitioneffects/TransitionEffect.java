package com.miui.home.launcher.transitioneffects;

import android.view.View;
import android.view.ViewGroup;

/**
 * How a screen of the home screen looks while the screens scroll. A screen xOffset of its width
 * from the middle of the view (-1 one screen to the left, 1 to the right) gets its look from
 * updateTransformation. This base effect is the plain slide: the screens keep their own look.
 */
public class TransitionEffect {
    /** An effect applied before this one, whose transformation this one builds on; none by default. */
    protected TransitionEffect mPreEffect;

    public int getScreenSnapDuration() {
        return 300;
    }

    public float getOverShotTension() {
        return 0.0f;
    }

    public void resetTransformation(View view, ViewGroup viewGroup) {
        resetTransformationView(view);
    }

    public void updateTransformation(float xOffset, float yOffset, float leftPageWidth, float rightPageWidth, View view, ViewGroup viewGroup) {
        resetTransformationView(view);
    }

    /** Puts the view at rest: opaque, unmoved, unscaled and unturned. */
    protected void resetView(View view) {
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setRotation(0.0f);
        view.setRotationX(0.0f);
        view.setRotationY(0.0f);
    }

    /** Puts the view at rest and turns it about its centre again. */
    protected void resetTransformationView(View view) {
        resetView(view);
        view.setPivotX(view.getMeasuredWidth() / 2.0f);
        view.setPivotY(view.getMeasuredHeight() / 2.0f);
    }
}
