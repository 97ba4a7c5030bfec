/*
 * Run by resetRecentsContentView on the main thread to restore the recents container.
 */
package com.miui.home.recents;

public final class QuickstepAppTransitionManagerImpl$ResetRecentsContentViewRunnable implements Runnable {
    private final QuickstepAppTransitionManagerImpl manager;

    public QuickstepAppTransitionManagerImpl$ResetRecentsContentViewRunnable(QuickstepAppTransitionManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Does nothing when the launcher has no recents container.
        this.manager.resetRecentsContainerView();
    }
}
