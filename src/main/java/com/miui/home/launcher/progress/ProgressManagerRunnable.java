/*
 * Defers a no-argument handleReceive call on the captured manager until the Runnable runs.
 */
package com.miui.home.launcher.progress;

public final class ProgressManagerRunnable implements Runnable {
    private final ProgressManager manager;

    public ProgressManagerRunnable(ProgressManager progressManager) {
        this.manager = progressManager;
    }

    @Override
    public final void run() {
        this.manager.handleReceive();
    }
}
