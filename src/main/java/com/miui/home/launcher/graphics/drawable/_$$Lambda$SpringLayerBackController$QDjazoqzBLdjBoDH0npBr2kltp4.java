package com.miui.home.launcher.graphics.drawable;

import java.util.function.Consumer;

/** Gets a layer ready for the back-home animation (SpringLayerBackController.prepareBackAnim). */
public final class _$$Lambda$SpringLayerBackController$QDjazoqzBLdjBoDH0npBr2kltp4 implements Consumer<LayerAdaptiveIconDrawable$Layer> {
    public static final _$$Lambda$SpringLayerBackController$QDjazoqzBLdjBoDH0npBr2kltp4 INSTANCE = new _$$Lambda$SpringLayerBackController$QDjazoqzBLdjBoDH0npBr2kltp4();

    private _$$Lambda$SpringLayerBackController$QDjazoqzBLdjBoDH0npBr2kltp4() {
    }

    @Override
    public final void accept(LayerAdaptiveIconDrawable$Layer layer) {
        SpringLayerBackController._lambda$QDjazoqzBLdjBoDH0npBr2kltp4(layer);
    }
}
