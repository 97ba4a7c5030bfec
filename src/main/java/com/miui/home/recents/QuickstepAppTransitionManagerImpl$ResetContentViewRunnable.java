/*
 * Run by resetContentView on the main thread executor's next turn to restore the drag layer.
 */
package com.miui.home.recents;

public final class QuickstepAppTransitionManagerImpl$ResetContentViewRunnable implements Runnable {
    private final QuickstepAppTransitionManagerImpl manager;

    public QuickstepAppTransitionManagerImpl$ResetContentViewRunnable(QuickstepAppTransitionManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Sets alpha and scale to 1 and translation to 0.
        this.manager.resetDragLayerView();
    }
}
