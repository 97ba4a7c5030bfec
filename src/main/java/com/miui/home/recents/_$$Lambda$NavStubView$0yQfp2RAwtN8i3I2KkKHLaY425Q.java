package com.miui.home.recents;

/**
 * Runnable that runs the enterHomeHoldState body on the captured NavStubView when it is run.
 */
public final class _$$Lambda$NavStubView$0yQfp2RAwtN8i3I2KkKHLaY425Q implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$0yQfp2RAwtN8i3I2KkKHLaY425Q(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.postEnterRecentsHoldStateEvent();
    }
}
