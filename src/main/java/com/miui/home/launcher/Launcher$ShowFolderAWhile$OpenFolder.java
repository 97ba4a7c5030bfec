package com.miui.home.launcher;

class Launcher$ShowFolderAWhile$OpenFolder implements Runnable {
    final Launcher$ShowFolderAWhile parent;

    Launcher$ShowFolderAWhile$OpenFolder(final Launcher$ShowFolderAWhile parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.this$0.openFolder((FolderInfo) this.parent.val$folderParent.getTag(), this.parent.val$folderParent);
        // The follow-up is delayed by the folder open duration plus the captured interval.
        Launcher.handlerOf(this.parent.this$0).postDelayed(new Launcher$ShowFolderAWhile$OpenFolder$CloseFolder(this), Folder.DEFAULT_FOLDER_OPEN_DURATION + this.parent.val$interval);
    }
}
