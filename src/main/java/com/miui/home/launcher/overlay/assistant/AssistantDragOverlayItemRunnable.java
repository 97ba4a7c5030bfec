/*
 * Defers onOverlayCallWithItem as a Runnable, capturing the overlay and the ItemInfo so the item
 * is handed over when the runnable is executed.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.ItemInfo;

public final class AssistantDragOverlayItemRunnable implements Runnable {
    private final AssistantDragOverlay overlay;
    private final ItemInfo info;

    public AssistantDragOverlayItemRunnable(AssistantDragOverlay overlay, ItemInfo info) {
        this.overlay = overlay;
        this.info = info;
    }

    @Override
    public final void run() {
        this.overlay.onOverlayCallWithItem(this.info);
    }
}
