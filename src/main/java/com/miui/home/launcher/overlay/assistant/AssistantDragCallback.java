package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;
import android.view.MotionEvent;

import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.client.LauncherClient;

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

    /** The drag went to the assistant's side: the assistant takes it from here. */
    public void onDragToAssistantScreen(MotionEvent ev) {
        if (!mLauncher.getDragController().isDragging()) {
            return;
        }
        mDraggingToAssistant = true;
        sendTouch("onDragToAssistant", ev);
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

    void cancelDragToAssistant() {
        mDraggingToAssistant = false;
    }

    private void sendTouch(String method, MotionEvent event) {
        Bundle extras = new Bundle();
        extras.putParcelable("event", event);
        mClient.call(method, null, extras);
    }
}
