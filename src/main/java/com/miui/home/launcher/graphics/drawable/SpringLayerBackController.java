/*
 * Passes back-to-home animation steps to the layers of a LayerAdaptiveIconDrawable. Prepare,
 * update and reset each go through processBackAnim with a matching consumer, and the static Of
 * helpers forward a single step to one layer.
 */
package com.miui.home.launcher.graphics.drawable;

import java.util.function.Consumer;

public class SpringLayerBackController {
    public static void prepareBackAnimOf(LayerAdaptiveIconDrawable$Layer layer) {
        layer.prepareBackAnim();
    }

    public static void resetBackAnimOf(LayerAdaptiveIconDrawable$Layer layer) {
        layer.resetBackAnim();
    }

    /**
     * A null drawable is ignored. A background layer, if present, is handled before the foreground
     * layers, which follow in iteration order.
     */
    private void processBackAnim(LayerAdaptiveIconDrawable iconDrawable, Consumer<LayerAdaptiveIconDrawable$Layer> consumer) {
        if (iconDrawable != null) {
            LayerAdaptiveIconDrawable$Layer layer = iconDrawable.getBackgroundLayer();
            if (layer != null) {
                consumer.accept(layer);
            }
            for (LayerAdaptiveIconDrawable$Layer layer2 : iconDrawable.getForegroundLayers()) {
                consumer.accept(layer2);
            }
        }
    }

    public void prepareBackAnim(LayerAdaptiveIconDrawable drawable) {
        processBackAnim(drawable, SpringLayerBackController$PrepareBackAnim.INSTANCE);
    }

    public void updateBackAnim(LayerAdaptiveIconDrawable drawable, String var, float value) {
        // Each call builds a new updater that carries its own name and value, while prepare and
        // reset use shared single instances.
        SpringLayerBackController$UpdateBackAnim updater = new SpringLayerBackController$UpdateBackAnim(var, value);
        processBackAnim(drawable, updater);
    }

    static void updateBackAnimOf(String var, float value, LayerAdaptiveIconDrawable$Layer layer) {
        layer.updateBackAnim(var, value);
    }

    public void resetBackAnim(LayerAdaptiveIconDrawable drawable) {
        processBackAnim(drawable, SpringLayerBackController$ResetBackAnim.INSTANCE);
    }
}
