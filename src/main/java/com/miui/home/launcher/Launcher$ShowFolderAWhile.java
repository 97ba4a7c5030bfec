package com.miui.home.launcher;

import android.view.View;

/**
 * Shows a folder for a while: posted on the launcher's handler, it opens the folder of the given
 * icon (Launcher$ShowFolderAWhile$OpenFolder), which closes again the given interval after the open animation
 * (Launcher$ShowFolderAWhile$OpenFolder$CloseFolder).
 */
class Launcher$ShowFolderAWhile implements Runnable {
    final Launcher launcher;
    final View folderParent;
    final long interval;

    Launcher$ShowFolderAWhile(final Launcher launcher, final View folderParent, final long interval) {
        this.launcher = launcher;
        this.folderParent = folderParent;
        this.interval = interval;
    }

    @Override
    public void run() {
        Launcher.handlerOf(this.launcher).post(new Launcher$ShowFolderAWhile$OpenFolder(this));
    }
}
