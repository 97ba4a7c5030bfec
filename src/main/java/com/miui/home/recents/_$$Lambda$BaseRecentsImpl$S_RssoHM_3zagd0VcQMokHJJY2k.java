package com.miui.home.recents;

/**
 * Runnable that runs the clearBackStubWindow body against the captured BaseRecentsImpl when it is
 * run.
 */
public final class _$$Lambda$BaseRecentsImpl$S_RssoHM_3zagd0VcQMokHJJY2k implements Runnable {
    private final BaseRecentsImpl f$0;

    public _$$Lambda$BaseRecentsImpl$S_RssoHM_3zagd0VcQMokHJJY2k(BaseRecentsImpl baseRecentsImpl) {
        this.f$0 = baseRecentsImpl;
    }

    @Override
    public final void run() {
        this.f$0.hideBackStubWindowNow();
    }
}
