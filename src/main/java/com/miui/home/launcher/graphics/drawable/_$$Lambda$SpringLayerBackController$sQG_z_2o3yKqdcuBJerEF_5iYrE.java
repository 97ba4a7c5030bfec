package com.miui.home.launcher.graphics.drawable;

import java.util.function.Consumer;

/** Puts a layer back after the back-home animation (SpringLayerBackController.resetBackAnim). */
public final class _$$Lambda$SpringLayerBackController$sQG_z_2o3yKqdcuBJerEF_5iYrE implements Consumer<LayerAdaptiveIconDrawable$Layer> {
    public static final _$$Lambda$SpringLayerBackController$sQG_z_2o3yKqdcuBJerEF_5iYrE INSTANCE = new _$$Lambda$SpringLayerBackController$sQG_z_2o3yKqdcuBJerEF_5iYrE();

    private _$$Lambda$SpringLayerBackController$sQG_z_2o3yKqdcuBJerEF_5iYrE() {
    }

    @Override
    public final void accept(LayerAdaptiveIconDrawable$Layer layer) {
        SpringLayerBackController._lambda$sQG_z_2o3yKqdcuBJerEF_5iYrE(layer);
    }
}
