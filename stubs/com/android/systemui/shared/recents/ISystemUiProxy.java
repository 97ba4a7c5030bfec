package com.android.systemui.shared.recents;

import android.app.ActivityTaskManager;
import android.app.ActivityThread;
import android.app.StatusBarManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Stand-in for system UI's proxy that the launcher talks to (ISystemUiProxy): its status bar
 * takes the touches of a swipe down from the launcher and pulls its panel down; the assistant is
 * started with the assist action (its progress is system UI's drawing, none here); screen pinning
 * goes to the activity task manager's lock task mode.
 */
public interface ISystemUiProxy {
    void onStatusBarMotionEvent(MotionEvent event);

    default void onAssistantProgress(float progress) {
    }

    /** The launcher's icon animation of a focused notification started / ended (system UI hides or shows its own icon then). */
    default void onFocusNotifyAnimStart() {
    }

    default void onFocusNotifyAnimEnd() {
    }

    default void onAssistantGestureCompletion() {
    }

    /** The launcher's gesture line is pulled up by progress (0..1): system UI's drawing, none here. */
    default void onGestureLineProgress(float progress) {
    }

    /** Shows the split screen's divider again after a gesture hid it: system UI's drawing, none here. */
    default void showDockDivider() {
    }

    /** args: the assistant's invocation extras (e.g. "invocation_type"). */
    default void startAssistant(Bundle args) {
        Context context = ActivityThread.currentApplication();
        context.startActivity(new Intent(Intent.ACTION_ASSIST).putExtras(args).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    default void startScreenPinning(int taskId) {
        try {
            ActivityTaskManager.getService().startSystemLockTaskMode(taskId);
        } catch (RemoteException e) {
            android.util.Log.w("ISystemUiProxy", "startScreenPinning", e);
        }
    }

    default void stopScreenPinning() {
        try {
            ActivityTaskManager.getService().stopSystemLockTaskMode();
        } catch (RemoteException e) {
            android.util.Log.w("ISystemUiProxy", "stopScreenPinning", e);
        }
    }

    /** The status bar of this device: a swipe that ends further down than the touch slop opens the notifications. */
    static ISystemUiProxy of(Context context) {
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        float[] downY = new float[1];
        return event -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY[0] = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY[0] > slop) {
                context.getSystemService(StatusBarManager.class).expandNotificationsPanel();
            }
        };
    }
}
