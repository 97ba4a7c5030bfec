/*
 * Defers onDragCompletedInternal on the captured drag-end listener as a Runnable, so completion
 * handling for one DragObject can be posted and run later.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.DragObject;

public final class AssistantDragOverlayDragCompletedRunnable implements Runnable {
    private final AssistantDragOverlay$DragEndListener target;
    private final DragObject dragObject;

    public AssistantDragOverlayDragCompletedRunnable(AssistantDragOverlay$DragEndListener target, DragObject dragObject) {
        this.target = target;
        this.dragObject = dragObject;
    }

    @Override
    public final void run() {
        this.target.onDragCompletedInternal(this.dragObject);
    }
}
