/*
 * Constant state that rebuilds a LayerAdaptiveIconDrawable from a background, a foreground, a
 * badge and a component name. Each newDrawable call makes fresh children from the children's own
 * constant states, so new icons do not share child instances; the component name is passed through
 * unchanged. backgroundOf and foregroundOf give other code in the package read access to the
 * stored layers.
 */
package com.miui.home.launcher.graphics.drawable;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable;

class LayerAdaptiveIconDrawable$LayerState extends Drawable.ConstantState {
    private final Drawable mBackground;
    private final Drawable mBadge;
    private final ComponentName mComponentName;
    private final Drawable mForeground;

    LayerAdaptiveIconDrawable$LayerState(Drawable bg, Drawable fg, Drawable badge, ComponentName componentName) {
        this.mBackground = bg;
        this.mForeground = fg;
        this.mBadge = badge;
        this.mComponentName = componentName;
    }

    static Drawable backgroundOf(LayerAdaptiveIconDrawable$LayerState state) {
        return state.mBackground;
    }

    static Drawable foregroundOf(LayerAdaptiveIconDrawable$LayerState state) {
        return state.mForeground;
    }

    @Override
    public int getChangingConfigurations() {
        // Reports that no configuration changes affect this state.
        return 0;
    }

    private Drawable newChildDrawable(Drawable drawable) {
        // A child that is null or has no constant state becomes null in the new icon instead of
        // being shared.
        if (drawable == null || drawable.getConstantState() == null) {
            return null;
        }
        return drawable.getConstantState().newDrawable();
    }

    @Override
    public Drawable newDrawable() {
        return new LayerAdaptiveIconDrawable(newChildDrawable(this.mBackground), newChildDrawable(this.mForeground), newChildDrawable(this.mBadge), this.mComponentName);
    }
}
