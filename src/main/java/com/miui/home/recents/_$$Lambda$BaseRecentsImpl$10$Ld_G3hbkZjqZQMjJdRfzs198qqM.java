package com.miui.home.recents;

/**
 * Runnable that runs the onChange body of BaseRecentsImpl$HideGestureLineObserver on the captured instance whenever it
 * is run.
 */
public final class _$$Lambda$BaseRecentsImpl$10$Ld_G3hbkZjqZQMjJdRfzs198qqM implements Runnable {
    private final BaseRecentsImpl$HideGestureLineObserver f$0;

    public _$$Lambda$BaseRecentsImpl$10$Ld_G3hbkZjqZQMjJdRfzs198qqM(BaseRecentsImpl$HideGestureLineObserver outer) {
        this.f$0 = outer;
    }

    @Override
    public final void run() {
        this.f$0.applyHideGestureLine();
    }
}
