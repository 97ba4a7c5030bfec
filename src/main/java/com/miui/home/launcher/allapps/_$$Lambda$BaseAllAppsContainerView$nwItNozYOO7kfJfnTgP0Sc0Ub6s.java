package com.miui.home.launcher.allapps;

import com.miui.home.launcher.DragObject;

/**
 * Runnable that calls the static onDropBack handler for the captured drag object and holds no
 * container reference.
 */
public final class _$$Lambda$BaseAllAppsContainerView$nwItNozYOO7kfJfnTgP0Sc0Ub6s implements Runnable {
    private final DragObject f$0;

    public _$$Lambda$BaseAllAppsContainerView$nwItNozYOO7kfJfnTgP0Sc0Ub6s(DragObject dragObject) {
        this.f$0 = dragObject;
    }

    public final void run() {
        BaseAllAppsContainerView._lambda$onDropBack$1(this.f$0);
    }
}
