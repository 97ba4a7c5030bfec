package com.miui.home.launcher;

import android.view.View;

/**
 * Shows a folder for a while: posted on the launcher's handler, it opens the folder of the given
 * icon (Launcher$19$1), which closes again the given interval after the open animation
 * (Launcher$19$1$1).
 */
class Launcher$19 implements Runnable {
    final Launcher this$0;
    final View val$folderParent;
    final long val$interval;

    Launcher$19(final Launcher this$0, final View val$folderParent, final long val$interval) {
        this.this$0 = this$0;
        this.val$folderParent = val$folderParent;
        this.val$interval = val$interval;
    }

    @Override
    public void run() {
        Launcher._access$500(this.this$0).post(new Launcher$19$1(this));
    }
}
