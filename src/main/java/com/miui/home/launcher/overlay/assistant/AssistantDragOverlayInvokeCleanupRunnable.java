/*
 * Wraps onOverlayInvokeCleanup in a Runnable. Only the overlay is captured, so the cleanup call
 * takes no arguments and can be posted to run later.
 */
package com.miui.home.launcher.overlay.assistant;

public final class AssistantDragOverlayInvokeCleanupRunnable implements Runnable {
    private final AssistantDragOverlay overlay;

    public AssistantDragOverlayInvokeCleanupRunnable(AssistantDragOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        this.overlay.onOverlayInvokeCleanup();
    }
}
