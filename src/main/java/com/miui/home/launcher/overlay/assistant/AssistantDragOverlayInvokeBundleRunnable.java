/*
 * Wraps onOverlayInvokeWithBundle in a Runnable, capturing the overlay and the bundle to pass when
 * the runnable executes, possibly later than construction.
 */
package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;

public final class AssistantDragOverlayInvokeBundleRunnable implements Runnable {
    private final AssistantDragOverlay overlay;
    private final Bundle bundle;

    public AssistantDragOverlayInvokeBundleRunnable(AssistantDragOverlay overlay, Bundle bundle) {
        this.overlay = overlay;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.overlay.onOverlayInvokeWithBundle(this.bundle);
    }
}
