package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.DragSource;
import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.client.LauncherClient;

/**
 * The assistant overlay's side of drags between it and the home screen: an item the assistant
 * hands over is dragged on the home screen with this as its source, and the assistant hears how
 * the drop ended. It keeps what it knows of the overlay (there or not, last resting progress) so
 * that the drag callback can tell whether the overlay may take a drag.
 */
public class AssistantDragOverlay implements DragSource {
    private static final String TAG = "AssistantDragOverlay";
    private final Launcher mLauncher;
    private final LauncherClient mClient;
    private AssistantDragCallback mDragCallback;
    private boolean mServiceConnected;
    private float mScrollProgress;

    public AssistantDragOverlay(Launcher launcher, LauncherClient client) {
        mLauncher = launcher;
        mClient = client;
    }

    public void setDragCallback(AssistantDragCallback dragCallback) {
        mDragCallback = dragCallback;
    }

    /** The assistant is bound and shows (fully or partly) over the home screen. */
    public boolean isOverlayAvailable() {
        return mServiceConnected && mScrollProgress > 0f;
    }

    /** The assistant asked something of the home screen; methods it doesn't know answer null. */
    public Bundle onOverlayCall(String method, String arg, Bundle extras) {
        Log.d(TAG, "onOverlayCall " + method);
        if ("isDragging".equals(method)) {
            Bundle result = new Bundle();
            result.putBoolean("result", mLauncher.getDragController().isDragging());
            return result;
        }
        return null;
    }

    public void onOverlayInvoke(String method, String arg, Bundle extras) {
        Log.d(TAG, "onOverlayInvoke " + method);
        if ("cancelDrag".equals(method) && mLauncher.getDragController().isDraggingFromAssistant()) {
            mLauncher.getDragController().cancelDrag();
        }
    }

    public void onOverlayScrollEnd(float progress) {
        mScrollProgress = progress;
    }

    public void onOverlayUpdate(int index, int offset) {
        Log.d(TAG, "onOverlayUpdate " + index + " " + offset);
    }

    /** A drag toward the assistant ends when it goes away. */
    public void onServiceStateChanged(boolean connected) {
        mServiceConnected = connected;
        if (!connected && mDragCallback != null) {
            mDragCallback.cancelDragToAssistant();
        }
    }

    /** Tells the assistant whether the item it handed over was taken. */
    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean success) {
        Bundle extras = new Bundle();
        extras.putBoolean("success", success);
        mClient.call("onDropCompleted", null, extras);
    }
}
