package com.miui.home.recents;

/**
 * Runnable that runs the updateDisplayCount body against the captured BaseRecentsImpl when it is
 * run.
 */
public final class _$$Lambda$BaseRecentsImpl$JJ3QOlfqlqzQDRPpUgChar9ZCqI implements Runnable {
    private final BaseRecentsImpl f$0;

    public _$$Lambda$BaseRecentsImpl$JJ3QOlfqlqzQDRPpUgChar9ZCqI(BaseRecentsImpl baseRecentsImpl) {
        this.f$0 = baseRecentsImpl;
    }

    @Override
    public final void run() {
        this.f$0.adaptToTopActivityForDisplays();
    }
}
