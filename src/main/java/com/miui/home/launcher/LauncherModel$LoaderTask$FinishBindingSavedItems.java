/*
 * Posted to the UI handler after the loader's bind step. It tells the callbacks that the saved
 * items are bound and logs the time since startTime, the uptime when LoaderTask.run began.
 */
package com.miui.home.launcher;

import android.os.SystemClock;
import android.util.Log;

class LauncherModel$LoaderTask$FinishBindingSavedItems implements Runnable
{
    final LauncherModel$LoaderTask loaderTask;
    final LauncherModel.Callbacks callbacks;
    final long startTime;
    
    LauncherModel$LoaderTask$FinishBindingSavedItems(final LauncherModel$LoaderTask loaderTask, final LauncherModel.Callbacks callbacks, final long startTime) {
        this.loaderTask = loaderTask;
        this.callbacks = callbacks;
        this.startTime = startTime;
    }
    
    @Override
    public void run() {
        // Nothing is done when the callbacks are null or are no longer the model's current ones.
        if (!this.loaderTask.isCallbacksValidate(this.callbacks)) {
            return;
        }
        this.callbacks.finishBindingSavedItems();
        Log.d("Launcher.Model", "bind workspace in " + (SystemClock.uptimeMillis() - this.startTime) + "ms");
    }
}
