package com.miui.home.launcher.overlay.assistant;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.miui.home.launcher.DragController;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.DragView;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.overlay.client.LauncherClient;

import java.util.concurrent.CompletableFuture;

/**
 * An item dragged on the home screen toward the assistant: once the drag reaches the assistant's
 * side the touches that follow go to the assistant (through its client) until the finger lifts.
 */
public class AssistantDragCallback {
    private final Launcher mLauncher;
    private final LauncherClient mClient;
    private boolean mDraggingToAssistant;

    public AssistantDragCallback(Launcher launcher, LauncherClient client) {
        mLauncher = launcher;
        mClient = client;
    }

    /**
     * The drag went to the assistant's side: the assistant takes it from here. The picture of the
     * item goes to the assistant with the touch off the main thread, and once it has it, the home
     * screen's own picture hides (the assistant draws it).
     */
    public void onDragToAssistantScreen(MotionEvent ev) {
        DragObject dragObject = mLauncher.getDragController().getDragObject();
        if (dragObject == null) {
            return;
        }
        mDraggingToAssistant = true;
        DragView view = dragObject.getDragView();
        Bitmap bitmap = DragController.createViewBitmap(view, 1.0f);
        CompletableFuture.completedFuture(bitmap)
                .thenAcceptAsync(new AssistantDragCallbackBitmapConsumer(this, view, MotionEvent.obtain(ev), dragObject),
                        BackgroundThread.getHandler()::post)
                .thenApplyAsync(new AssistantDragCallbackVoidFunction(this, view), mLauncher.getMainExecutor());
    }

    /** Hands the assistant the dragged item (its kind and id), its picture and the touch. */
    void onDragToAssistantStartBitmap(DragView view, MotionEvent event, DragObject dragObject, Bitmap bitmap) {
        Bundle extras = new Bundle();
        extras.putParcelable("event", event);
        extras.putParcelable("bitmap", bitmap);
        extras.putInt("itemType", dragObject.getDragInfo().itemType);
        extras.putLong("id", dragObject.getDragInfo().id);
        mClient.call("onDragToAssistant", null, extras);
        event.recycle();
    }

    /** The assistant has the picture: the home screen's hides while the drag is still with it. */
    Boolean onDragToAssistantStartApplied(DragView view, Void unused) {
        if (mDraggingToAssistant) {
            view.setVisibility(View.INVISIBLE);
        }
        return mDraggingToAssistant;
    }

    /** While a drag is with the assistant, the touches are its; true when taken. */
    public boolean onHandleTouchEvent(MotionEvent event) {
        if (!mDraggingToAssistant) {
            return false;
        }
        sendTouch("onDragTouch", event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDraggingToAssistant = false;
        }
        return true;
    }

    /** The drag came back from the assistant (or ended): the home screen's picture shows again. */
    void cancelDragToAssistant() {
        mDraggingToAssistant = false;
        DragObject dragObject = mLauncher.getDragController().getDragObject();
        if (dragObject != null) {
            dragObject.getDragView().setVisibility(View.VISIBLE);
        }
    }

    private void sendTouch(String method, MotionEvent event) {
        Bundle extras = new Bundle();
        extras.putParcelable("event", event);
        mClient.call(method, null, extras);
    }
}
