/*
 * Adapts onDragToAssistantStartApplied to a Function, binding the drag view at construction and
 * passing the applied value through.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.DragView;

import java.util.function.Function;

public final class AssistantDragCallbackVoidFunction implements Function {
    private final AssistantDragCallback callback;
    private final DragView view;

    public AssistantDragCallbackVoidFunction(AssistantDragCallback callback, DragView view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final Object apply(Object value) {
        return this.callback.onDragToAssistantStartApplied(this.view, (Void) value);
    }
}
