package com.miui.blur.sdk.backdrop;

import android.graphics.BlendMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How a backdrop blur looks: the blur radius and the colour layers blended over the blurred
 * backdrop, in order. THIN_LIGHT and THIN_DARK are the light and the dark look of a thin blur;
 * a Builder starts from one of them (or from nothing) and changes what it needs.
 */
public class BlurStyle {
    public static final BlurStyle THIN_LIGHT = new Builder().setBlurRadius(20).addBlendLayer(0x99F5F5F5, BlendMode.SRC_OVER).build();
    public static final BlurStyle THIN_DARK = new Builder().setBlurRadius(20).addBlendLayer(0x99262626, BlendMode.SRC_OVER).build();

    private final int mBlurRadius;
    private final List<BlendLayer> mBlendLayers;

    private BlurStyle(int blurRadius, List<BlendLayer> blendLayers) {
        mBlurRadius = blurRadius;
        mBlendLayers = Collections.unmodifiableList(new ArrayList<>(blendLayers));
    }

    public int getBlurRadius() {
        return mBlurRadius;
    }

    public List<BlendLayer> getBlendLayers() {
        return mBlendLayers;
    }

    /** One colour blended over the blurred backdrop in the given mode. */
    public static class BlendLayer {
        public final int color;
        public final BlendMode mode;

        BlendLayer(int color, BlendMode mode) {
            this.color = color;
            this.mode = mode;
        }
    }

    public static class Builder {
        private int mBlurRadius;
        private final List<BlendLayer> mBlendLayers = new ArrayList<>();

        public Builder() {
        }

        /** Starts from the given style's radius and layers. */
        public Builder(BlurStyle base) {
            mBlurRadius = base.mBlurRadius;
            mBlendLayers.addAll(base.mBlendLayers);
        }

        public Builder setBlurRadius(int blurRadius) {
            mBlurRadius = blurRadius;
            return this;
        }

        public Builder addBlendLayer(int color, BlendMode mode) {
            mBlendLayers.add(new BlendLayer(color, mode));
            return this;
        }

        public BlurStyle build() {
            return new BlurStyle(mBlurRadius, mBlendLayers);
        }
    }
}
