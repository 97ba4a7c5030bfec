/*
 * Lets a Callable-based caller invoke the static runOnMainThreadInternal with a captured consumer.
 * call returns whatever that method returns, and no overlay instance is held.
 */
package com.miui.home.launcher.overlay.assistant;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public final class AssistantDragOverlayMainThreadCallable implements Callable {
    private final Consumer consumer;

    public AssistantDragOverlayMainThreadCallable(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final Object call() {
        return AssistantDragOverlay.runOnMainThreadInternal(this.consumer);
    }
}
