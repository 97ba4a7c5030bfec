/*
 * Keeps the layer strongly until the queue runs it; running calls resetBackAnimNow, so the reset
 * happens when the posted work is reached, not when it is posted.
 */
package com.miui.home.launcher.graphics.drawable;

/** The posted reset of an animating layer (LayerAdaptiveIconDrawable$AnimatingLayer.resetBackAnim). */
public final class LayerAdaptiveIconDrawable$AnimatingLayer$ResetBackAnimAction implements Runnable {
    private final LayerAdaptiveIconDrawable$AnimatingLayer layer;

    LayerAdaptiveIconDrawable$AnimatingLayer$ResetBackAnimAction(LayerAdaptiveIconDrawable$AnimatingLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        this.layer.resetBackAnimNow();
    }
}
