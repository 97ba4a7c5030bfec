package com.miui.home.launcher.graphics.drawable;

import java.util.function.Consumer;

/** Hands one value of the back-home animation to a layer (SpringLayerBackController.updateBackAnim). */
public final class _$$Lambda$SpringLayerBackController$i0UZAgJfsPU4fd_VWWgxKj6yU_4 implements Consumer<LayerAdaptiveIconDrawable$Layer> {
    private final String f$0;
    private final float f$1;

    public _$$Lambda$SpringLayerBackController$i0UZAgJfsPU4fd_VWWgxKj6yU_4(String var, float value) {
        this.f$0 = var;
        this.f$1 = value;
    }

    @Override
    public final void accept(LayerAdaptiveIconDrawable$Layer layer) {
        SpringLayerBackController._lambda$updateBackAnim$0(this.f$0, this.f$1, layer);
    }
}
