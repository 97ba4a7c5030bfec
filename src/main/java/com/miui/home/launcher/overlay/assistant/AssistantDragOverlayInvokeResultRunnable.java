/*
 * Defers onOverlayInvokeBundle as a Runnable, binding the overlay and bundle at construction. It
 * differs from the invoke-with-bundle runnable only in the overlay method it calls.
 */
package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;

public final class AssistantDragOverlayInvokeResultRunnable implements Runnable {
    private final AssistantDragOverlay overlay;
    private final Bundle bundle;

    public AssistantDragOverlayInvokeResultRunnable(AssistantDragOverlay overlay, Bundle bundle) {
        this.overlay = overlay;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.overlay.onOverlayInvokeBundle(this.bundle);
    }
}
