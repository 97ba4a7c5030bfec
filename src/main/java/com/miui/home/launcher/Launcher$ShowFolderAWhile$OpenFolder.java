/*
 * Opens the folder whose icon view holds the parent's FolderInfo tag, then schedules its closing.
 */
package com.miui.home.launcher;

class Launcher$ShowFolderAWhile$OpenFolder implements Runnable {
    final Launcher$ShowFolderAWhile parent;

    Launcher$ShowFolderAWhile$OpenFolder(final Launcher$ShowFolderAWhile parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.launcher.openFolder((FolderInfo) this.parent.folderParent.getTag(), this.parent.folderParent);
        // The close runs Folder.DEFAULT_FOLDER_OPEN_DURATION plus the parent's interval after this
        // point, on the same handler.
        Launcher.handlerOf(this.parent.launcher).postDelayed(new Launcher$ShowFolderAWhile$OpenFolder$CloseFolder(this), Folder.DEFAULT_FOLDER_OPEN_DURATION + this.parent.interval);
    }
}
