package com.miui.home.launcher;

class Launcher$NotifyFolderChanged implements Runnable {
    final Launcher outer;
    final FolderInfo val$info;

    Launcher$NotifyFolderChanged(final Launcher launcher, final FolderInfo val$info) {
        this.outer = launcher;
        this.val$info = val$info;
    }

    @Override
    public void run() {
        // Notifies the folder's listeners when this runnable runs.
        this.val$info.notifyDataSetChanged();
    }
}
