package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.DragController;
import com.miui.home.launcher.DragObject;

/**
 * Follows the drag of an item the assistant handed over: when it ends, the assistant is told how
 * once the drop has settled (posted, after the drop's own work on the main thread).
 */
class AssistantDragOverlay$DragEndListener implements DragController.DragListener {
    final AssistantDragOverlay assistantDragOverlay;
    private DragObject mDragObject;

    AssistantDragOverlay$DragEndListener(AssistantDragOverlay overlay) {
        assistantDragOverlay = overlay;
    }

    @Override
    public void onDragStart(DragObject dragObject) {
        mDragObject = dragObject;
    }

    @Override
    public void onDragEnd() {
        assistantDragOverlay.getMainHandler().post(new AssistantDragOverlayDragCompletedRunnable(this, mDragObject));
        mDragObject = null;
    }

    void onDragCompletedInternal(DragObject dragObject) {
        assistantDragOverlay.onDragCompleted(dragObject);
    }
}
