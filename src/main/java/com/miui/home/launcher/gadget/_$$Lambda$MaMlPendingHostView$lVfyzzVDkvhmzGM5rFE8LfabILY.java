package com.miui.home.launcher.gadget;

/**
 * Runnable that calls _lambda$onAttachedToWindow$0$MaMlPendingHostView on the captured view and
 * keeps a strong reference to that view.
 */
public final class _$$Lambda$MaMlPendingHostView$lVfyzzVDkvhmzGM5rFE8LfabILY implements Runnable {
    private final MaMlPendingHostView f$0;

    public _$$Lambda$MaMlPendingHostView$lVfyzzVDkvhmzGM5rFE8LfabILY(MaMlPendingHostView maMlPendingHostView) {
        this.f$0 = maMlPendingHostView;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onAttachedToWindow$0$MaMlPendingHostView();
    }
}
