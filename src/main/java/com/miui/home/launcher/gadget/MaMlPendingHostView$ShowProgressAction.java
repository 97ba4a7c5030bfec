package com.miui.home.launcher.gadget;

/**
 * Runnable that calls showProgress on the captured view and
 * keeps a strong reference to that view.
 */
public final class MaMlPendingHostView$ShowProgressAction implements Runnable {
    private final MaMlPendingHostView view;

    public MaMlPendingHostView$ShowProgressAction(MaMlPendingHostView maMlPendingHostView) {
        this.view = maMlPendingHostView;
    }

    @Override
    public final void run() {
        this.view.showProgress();
    }
}
