package com.miui.home.launcher;

/**
 * The end of Launcher$ShowFolderAWhile's showing of a folder: the interval is over, so the folder closes.
 */
class Launcher$ShowFolderAWhile$OpenFolder$CloseFolder implements Runnable {
    final Launcher$ShowFolderAWhile$OpenFolder parent;

    Launcher$ShowFolderAWhile$OpenFolder$CloseFolder(final Launcher$ShowFolderAWhile$OpenFolder parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.parent.launcher.closeFolder();
    }
}
