/*
 * Rotates a page about its vertical centre axis as it slides sideways, fading it with distance
 * from rest, and reports a 550 ms snap with overshoot tension 1.3. resetTransformation and the
 * out-of-range case both return the view to its default look.
 */
package com.miui.home.launcher.transitioneffects;

import android.view.View;
import android.view.ViewGroup;

public class TransitionEffectRotate extends TransitionEffect {
    public int getScreenSnapDuration() {
        return 550;
    }

    public float getOverShotTension() {
        return 1.3f;
    }

    public void resetTransformation(View view, ViewGroup viewGroup) {
        resetTransformationView(view);
    }

    public void updateTransformation(float xOffset, float yOffset, float leftPageWidth, float rightPageWidth, View view, ViewGroup viewGroup) {
        // An offset of exactly 0 means the page is at rest, and anything past ±1 means it is off
        // screen, so both cases reset the view instead of rotating it.
        if (xOffset == 0.0f || Math.abs(xOffset) > 1.0f) {
            resetTransformationView(view);
            return;
        }
        // With no preceding effect the view is reset first; with one, its properties are left for
        // the steps below to overwrite.
        if (this.mPreEffect == null) {
            resetView(view);
        }
        float pageWidth = (float) view.getMeasuredWidth();
        float pageHeight = (float) view.getMeasuredHeight();
        float pivotX = pageWidth / 2.0f;
        float pivotY = pageHeight / 2.0f;
        xOffset = -xOffset;
        view.setAlpha(1.0f - Math.abs(xOffset));
        // Moving the pivot to the centre would shift a scaled view by (oldPivotY - centreY) * (1 -
        // scaleY), so adding that to translationY keeps it in place.
        view.setTranslationY(view.getTranslationY() + (view.getPivotY() - pivotY) * (1.0f - view.getScaleY()));
        view.setTranslationX(-xOffset * pageWidth);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.setRotation(0.0f);
        view.setRotationX(0.0f);
        // After the negation, a raw offset of 0.5 gives alpha 0.5, translationX 0.5 * width and
        // rotationY -45 degrees.
        view.setRotationY(90.0f * xOffset);
        view.setCameraDistance(TransitionEffectSwitcher.DEFAULT_ROTATE_CAMERA_DISTANCE);
    }
}
