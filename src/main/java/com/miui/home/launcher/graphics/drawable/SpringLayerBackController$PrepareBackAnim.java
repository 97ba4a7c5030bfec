/*
 * A stateless Consumer that passes each layer it is given to
 * SpringLayerBackController.prepareBackAnimOf, so one call such as forEach can prepare many
 * layers.
 */
package com.miui.home.launcher.graphics.drawable;

import java.util.function.Consumer;

/** Gets a layer ready for the back-home animation (SpringLayerBackController.prepareBackAnim). */
public final class SpringLayerBackController$PrepareBackAnim implements Consumer<LayerAdaptiveIconDrawable$Layer> {
    /**
     * Sole instance, shared since the class keeps no state.
     */
    public static final SpringLayerBackController$PrepareBackAnim INSTANCE = new SpringLayerBackController$PrepareBackAnim();

    private SpringLayerBackController$PrepareBackAnim() {
    }

    @Override
    public final void accept(LayerAdaptiveIconDrawable$Layer layer) {
        SpringLayerBackController.prepareBackAnimOf(layer);
    }
}
