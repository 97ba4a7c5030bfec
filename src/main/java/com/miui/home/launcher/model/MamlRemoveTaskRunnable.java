package com.miui.home.launcher.model;

/**
 * Runnable that forwards run to deleteRemovedItems on the given MamlRemoveTask.
 */
public final class MamlRemoveTaskRunnable implements Runnable {
    private final MamlRemoveTask task;

    @Override
    public final void run() {
        task.deleteRemovedItems();
    }

    public MamlRemoveTaskRunnable(MamlRemoveTask instance) {
        task = instance;
    }
}
