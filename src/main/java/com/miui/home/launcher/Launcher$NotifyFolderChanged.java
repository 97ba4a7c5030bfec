/*
 * Defers a folder's change notification: the FolderInfo is captured at construction and is
 * notified on whichever thread later executes this runnable.
 */
package com.miui.home.launcher;

class Launcher$NotifyFolderChanged implements Runnable {
    final Launcher outer;
    final FolderInfo info;

    Launcher$NotifyFolderChanged(final Launcher launcher, final FolderInfo info) {
        this.outer = launcher;
        this.info = info;
    }

    @Override
    public void run() {
        // Notifies the folder's listeners when this runnable runs.
        this.info.notifyDataSetChanged();
    }
}
