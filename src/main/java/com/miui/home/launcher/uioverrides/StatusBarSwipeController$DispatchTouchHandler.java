/*
 * Delivers MotionEvents, posted as messages on the given looper, to the status bar that the
 * StatusBarSwipeController holds, logging each delivered event.
 */
package com.miui.home.launcher.uioverrides;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.miui.home.launcher.MiuiHomeLog;

class DispatchTouchHandler extends Handler {
    final StatusBarSwipeController swipeController;

    public DispatchTouchHandler(StatusBarSwipeController statusBarSwipeController, Looper looper) {
        super(looper);
        this.swipeController = statusBarSwipeController;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // The message object must be a MotionEvent. The event is recycled only after delivery;
        // when getStatusBar returns null the message is dropped and the event is left untouched.
        MotionEvent motionEvent = (MotionEvent) message.obj;
        if (StatusBarSwipeController.getStatusBar(swipeController) != null) {
            MiuiHomeLog.debug("StatusBarController", "send event to StatusBar, " + motionEvent);
            StatusBarSwipeController.getStatusBar(swipeController).onStatusBarMotionEvent(motionEvent);
            motionEvent.recycle();
        }
    }
}
