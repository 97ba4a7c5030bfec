/*
 * Handler on the given looper that applies status bar disable requests for a StatusBarController.
 * The controller turns each message's what and arg1 into disable flags, these go to the
 * StatusBarManager, and then any Runnable in obj is run.
 */
package com.miui.launcher.utils;

import android.app.StatusBarManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class StatusBarHandler extends Handler {
    final StatusBarController controller;

    public StatusBarHandler(StatusBarController statusBarController, Looper looper) {
        super(looper);
        controller = statusBarController;
    }

    @Override
    public void handleMessage(Message msg) {
        if (StatusBarController.getStatusBarManager(controller) == null) {
            // Fetched lazily from the application context on the first message and cached on the
            // controller for later ones.
            StatusBarController.setStatusBarManager(controller, (StatusBarManager)StatusBarController.getContext(controller).getApplicationContext().getSystemService("statusbar"));
        }
        if (StatusBarController.getStatusBarManager(controller) == null) {
            // If the service is unavailable, the message is dropped and its Runnable never runs.
            return;
        }
        StatusBarController.getStatusBarManager(controller).disable(StatusBarController.toDisableFlags(controller, msg.what, msg.arg1 == 1));
        if (msg.obj instanceof Runnable) {
            ((Runnable)msg.obj).run();
        }
        Log.d("StatusBarController", "handleMessage: flag " + Integer.toHexString(msg.what) + "  disable " + (msg.arg1 == 1));
    }
}
