package com.miui.home.recents;

/**
 * Runnable that runs the hideNavStubView body on the captured BaseRecentsImpl when run.
 */
public final class _$$Lambda$BaseRecentsImpl$tu8iKwZxnd1Z4_O37sYk9p6F6kk implements Runnable {
    private final BaseRecentsImpl f$0;

    public _$$Lambda$BaseRecentsImpl$tu8iKwZxnd1Z4_O37sYk9p6F6kk(BaseRecentsImpl baseRecentsImpl) {
        this.f$0 = baseRecentsImpl;
    }

    @Override
    public final void run() {
        this.f$0.hideNavStubViewOnGestureThread();
    }
}
