/*
 * Feeds an asynchronous Bundle result to onOverlayCallResult. The bundle captured at construction
 * goes along with it, so both bundles reach the overlay in one call.
 */
package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;

import java.util.function.Consumer;

public final class AssistantDragOverlayCallConsumer implements Consumer {
    private final AssistantDragOverlay overlay;
    private final Bundle bundle;

    public AssistantDragOverlayCallConsumer(AssistantDragOverlay overlay, Bundle bundle) {
        this.overlay = overlay;
        this.bundle = bundle;
    }

    @Override
    public final void accept(Object result) {
        this.overlay.onOverlayCallResult(this.bundle, (Bundle) result);
    }
}
