package com.miui.home.recents;

/**
 * Runnable that runs the resetContentView body on the captured QuickstepAppTransitionManagerImpl
 * when it is run.
 */
public final class _$$Lambda$QuickstepAppTransitionManagerImpl$GUYhL4JuDhJzDEiUX18c6gelkQY implements Runnable {
    private final QuickstepAppTransitionManagerImpl f$0;

    public _$$Lambda$QuickstepAppTransitionManagerImpl$GUYhL4JuDhJzDEiUX18c6gelkQY(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl) {
        this.f$0 = quickstepAppTransitionManagerImpl;
    }

    @Override
    public final void run() {
        this.f$0.resetDragLayerView();
    }
}
