/*
 * Feeds an asynchronous result into updateOverlayStateChanged on the overlay captured at
 * construction.
 */
package com.miui.home.launcher.overlay.assistant;

import java.util.function.Consumer;

public final class AssistantDragOverlayStateConsumer implements Consumer {
    private final AssistantDragOverlay overlay;

    public AssistantDragOverlayStateConsumer(AssistantDragOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void accept(Object result) {
        this.overlay.updateOverlayStateChanged((Boolean) result);
    }
}
