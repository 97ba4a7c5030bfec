package com.miui.home.recents;

/**
 * Runnable that runs the createAndAddNavStubView body on the captured BaseRecentsImpl when run.
 */
public final class _$$Lambda$BaseRecentsImpl$1RvvhMqIxH7JvrCDl5d6k65AU7o implements Runnable {
    private final BaseRecentsImpl f$0;

    public _$$Lambda$BaseRecentsImpl$1RvvhMqIxH7JvrCDl5d6k65AU7o(BaseRecentsImpl baseRecentsImpl) {
        this.f$0 = baseRecentsImpl;
    }

    @Override
    public final void run() {
        this.f$0.showLauncherNavStubView();
    }
}
