package com.miui.home.launcher;

import android.os.SystemClock;
import android.util.Log;

class LauncherModel$LoaderTask$FinishBindingSavedItems implements Runnable
{
    final LauncherModel$LoaderTask this$0;
    final LauncherModel.Callbacks val$callbacks;
    final long val$startTime;
    
    LauncherModel$LoaderTask$FinishBindingSavedItems(final LauncherModel$LoaderTask this$0, final LauncherModel.Callbacks val$callbacks, final long val$startTime) {
        this.this$0 = this$0;
        this.val$callbacks = val$callbacks;
        this.val$startTime = val$startTime;
    }
    
    @Override
    public void run() {
        // If isCallbacksValidate rejects these callbacks, neither the finish call nor the timing
        // log runs.
        if (!this.this$0.isCallbacksValidate(this.val$callbacks)) {
            return;
        }
        this.val$callbacks.finishBindingSavedItems();
        // The start time must come from uptimeMillis too. A start of 1000 and a current time of
        // 1450 logs "bind workspace in 450ms".
        Log.d("Launcher.Model", "bind workspace in " + (SystemClock.uptimeMillis() - this.val$startTime) + "ms");
    }
}
