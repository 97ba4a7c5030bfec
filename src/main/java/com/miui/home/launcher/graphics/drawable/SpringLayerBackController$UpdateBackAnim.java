/*
 * A Consumer that hands its fixed name and value, with each layer it is given, to
 * SpringLayerBackController.updateBackAnimOf.
 */
package com.miui.home.launcher.graphics.drawable;

import java.util.function.Consumer;

/** Hands one value of the back-home animation to a layer (SpringLayerBackController.updateBackAnim). */
public final class SpringLayerBackController$UpdateBackAnim implements Consumer<LayerAdaptiveIconDrawable$Layer> {
    /**
     * Both fields are final, so every layer this instance visits gets the same pair.
     */
    private final String var;
    private final float value;

    public SpringLayerBackController$UpdateBackAnim(String var, float value) {
        this.var = var;
        this.value = value;
    }

    @Override
    public final void accept(LayerAdaptiveIconDrawable$Layer layer) {
        SpringLayerBackController.updateBackAnimOf(this.var, this.value, layer);
    }
}
