/*
 * Hands a delivered bitmap to the drag callback's onDragToAssistantStartBitmap. The constructor
 * captures the drag view, motion event and drag object, and accept later forwards all three
 * together with the bitmap in a single call.
 */
package com.miui.home.launcher.overlay.assistant;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.DragView;

import java.util.function.Consumer;

public final class AssistantDragCallbackBitmapConsumer implements Consumer {
    private final AssistantDragCallback callback;
    private final DragView view;
    private final MotionEvent event;
    private final DragObject dragObject;

    public AssistantDragCallbackBitmapConsumer(AssistantDragCallback callback,
                                               DragView view,
                                               MotionEvent event,
                                               DragObject dragObject) {
        this.callback = callback;
        this.view = view;
        this.event = event;
        this.dragObject = dragObject;
    }

    @Override
    public final void accept(Object bitmap) {
        this.callback.onDragToAssistantStartBitmap(
            this.view, this.event, this.dragObject, (Bitmap) bitmap);
    }
}
