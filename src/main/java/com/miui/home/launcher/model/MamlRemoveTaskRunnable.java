package com.miui.home.launcher.model;

/**
 * Runnable that forwards run to _lambda$execute$0$MamlRemoveTask on the given MamlRemoveTask.
 */
public final class MamlRemoveTaskRunnable implements Runnable {
    private final MamlRemoveTask task;

    @Override
    public final void run() {
        task._lambda$execute$0$MamlRemoveTask();
    }

    public MamlRemoveTaskRunnable(MamlRemoveTask instance) {
        task = instance;
    }
}
