package com.miui.home.recents;

/**
 * Runnable that runs the resetRecentsContentView body on the captured
 * QuickstepAppTransitionManagerImpl when it is run.
 */
public final class _$$Lambda$QuickstepAppTransitionManagerImpl$SB8LB6PS0vckoIxf7myELVsYL_A implements Runnable {
    private final QuickstepAppTransitionManagerImpl f$0;

    public _$$Lambda$QuickstepAppTransitionManagerImpl$SB8LB6PS0vckoIxf7myELVsYL_A(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl) {
        this.f$0 = quickstepAppTransitionManagerImpl;
    }

    @Override
    public final void run() {
        this.f$0.resetRecentsContainerView();
    }
}
