package com.miui.home.launcher.anim;

import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;

/**
 * Sets the properties of a state change. This one sets each value at once; AnimatedPropertySetter
 * animates them instead, so one piece of code can put views in a state with or without animation.
 */
public class PropertySetter {
    public static final PropertySetter NO_ANIM_PROPERTY_SETTER = new PropertySetter();

    /** The view's alpha at once; a view made fully transparent is hidden, one made visible shown. */
    public void setViewAlpha(View view, float alpha, TimeInterpolator interpolator) {
        if (view != null) {
            view.setAlpha(alpha);
            AlphaUpdateListener.updateVisibility(view);
        }
    }

    public <T> void setFloat(T target, Property<T, Float> property, float value, TimeInterpolator interpolator) {
        property.set(target, value);
    }
}
