/*
 * Defers a call to onOverlayCallBundle as a Runnable. The overlay and bundle are held until run is
 * invoked, on whichever thread executes it.
 */
package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;

public final class AssistantDragOverlayCallBundleRunnable implements Runnable {
    private final AssistantDragOverlay overlay;
    private final Bundle bundle;

    public AssistantDragOverlayCallBundleRunnable(AssistantDragOverlay overlay, Bundle bundle) {
        this.overlay = overlay;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.overlay.onOverlayCallBundle(this.bundle);
    }
}
