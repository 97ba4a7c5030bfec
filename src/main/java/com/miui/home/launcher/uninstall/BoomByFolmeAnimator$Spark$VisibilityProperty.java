/*
 * The progress Folme animates for one spark, from 0 to 1; setting it derives the spark's radius,
 * alpha and paint from it.
 */
package com.miui.home.launcher.uninstall;

import android.graphics.Color;

import miuix.animation.property.FloatProperty;

class BoomByFolmeAnimator$Spark$VisibilityProperty extends FloatProperty {
    final BoomByFolmeAnimator$Spark owner;

    BoomByFolmeAnimator$Spark$VisibilityProperty(BoomByFolmeAnimator$Spark owner, String name) {
        super(name);
        this.owner = owner;
    }

    public float getValue(Object object) {
        return owner.mVisPer;
    }

    public void setValue(Object obj, float per) {
        owner.mVisPer = per;
        owner.mRadius = owner.mInitRadius * (1.0f - per);
        owner.mAlpha = owner.mInitAlpha - per;
        // At progress 0.25 with a colour alpha of 255, the alpha factor is 0.75 and the paint
        // alpha is 191.
        int alpha = (int) (((float) Color.alpha(BoomByFolmeAnimator$Spark.getColor(owner))) * owner.mAlpha);
        BoomByFolmeAnimator$Spark.getPaint(owner).setAlpha(alpha);
        // The stroke is twice the radius because the spark is drawn as one round-capped point.
        BoomByFolmeAnimator$Spark.getPaint(owner).setStrokeWidth(owner.mRadius * 2.0f);
    }
}
