/*
 * Runnable that, when run, asks RenderVsyncUpdater for a frame for the stored updater.
 */
package com.miui.maml;

public final class RenderVsyncUpdaterRunnable implements Runnable {
    private final RenderVsyncUpdater updater;

    public RenderVsyncUpdaterRunnable(RenderVsyncUpdater renderVsyncUpdater) {
        this.updater = renderVsyncUpdater;
    }

    public final void run() {
        RenderVsyncUpdater.requestFrame(this.updater);
    }
}
