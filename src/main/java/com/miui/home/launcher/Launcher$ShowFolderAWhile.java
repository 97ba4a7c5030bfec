package com.miui.home.launcher;

import android.view.View;

/**
 * Shows a folder for a while: posted on the launcher's handler, it opens the folder of the given
 * icon (Launcher$ShowFolderAWhile$OpenFolder), which closes again the given interval after the open animation
 * (Launcher$ShowFolderAWhile$OpenFolder$CloseFolder).
 */
class Launcher$ShowFolderAWhile implements Runnable {
    final Launcher this$0;
    final View val$folderParent;
    final long val$interval;

    Launcher$ShowFolderAWhile(final Launcher this$0, final View val$folderParent, final long val$interval) {
        this.this$0 = this$0;
        this.val$folderParent = val$folderParent;
        this.val$interval = val$interval;
    }

    @Override
    public void run() {
        Launcher.handlerOf(this.this$0).post(new Launcher$ShowFolderAWhile$OpenFolder(this));
    }
}
