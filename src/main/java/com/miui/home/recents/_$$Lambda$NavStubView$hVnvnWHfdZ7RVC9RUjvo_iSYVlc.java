package com.miui.home.recents;

/**
 * Runnable that runs the commonHomeTouchFromDown body on the captured NavStubView when it is run.
 */
public final class _$$Lambda$NavStubView$hVnvnWHfdZ7RVC9RUjvo_iSYVlc implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$hVnvnWHfdZ7RVC9RUjvo_iSYVlc(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.readGestureStartState();
    }
}
