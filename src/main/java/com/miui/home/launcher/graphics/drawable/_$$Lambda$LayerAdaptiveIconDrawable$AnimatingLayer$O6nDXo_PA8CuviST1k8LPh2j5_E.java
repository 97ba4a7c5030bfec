package com.miui.home.launcher.graphics.drawable;

/** The posted reset of an animating layer (LayerAdaptiveIconDrawable$AnimatingLayer.resetBackAnim). */
public final class _$$Lambda$LayerAdaptiveIconDrawable$AnimatingLayer$O6nDXo_PA8CuviST1k8LPh2j5_E implements Runnable {
    private final LayerAdaptiveIconDrawable$AnimatingLayer f$0;

    _$$Lambda$LayerAdaptiveIconDrawable$AnimatingLayer$O6nDXo_PA8CuviST1k8LPh2j5_E(LayerAdaptiveIconDrawable$AnimatingLayer layer) {
        this.f$0 = layer;
    }

    @Override
    public final void run() {
        this.f$0._lambda$resetBackAnim$0$LayerAdaptiveIconDrawable$AnimatingLayer();
    }
}
