/*
 * A stateless Consumer that passes each layer it is given to
 * SpringLayerBackController.resetBackAnimOf, so one call such as forEach can reset many layers.
 */
package com.miui.home.launcher.graphics.drawable;

import java.util.function.Consumer;

/** Puts a layer back after the back-home animation (SpringLayerBackController.resetBackAnim). */
public final class SpringLayerBackController$ResetBackAnim implements Consumer<LayerAdaptiveIconDrawable$Layer> {
    /**
     * Sole instance, shared since the class keeps no state.
     */
    public static final SpringLayerBackController$ResetBackAnim INSTANCE = new SpringLayerBackController$ResetBackAnim();

    private SpringLayerBackController$ResetBackAnim() {
    }

    @Override
    public final void accept(LayerAdaptiveIconDrawable$Layer layer) {
        SpringLayerBackController.resetBackAnimOf(layer);
    }
}
