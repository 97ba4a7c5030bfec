package com.miui.home.launcher.allapps;

/**
 * Runnable that calls the enterQuickSearchIfNeeded handler on the captured AllAppsContainerView$QuickSearchStateListener
 * instance.
 */
public final class _$$Lambda$AllAppsContainerView$1$KK4BFFEHsHxKf7Dub8FL5D0UtT0 implements Runnable {
    private final AllAppsContainerView$QuickSearchStateListener f$0;

    public _$$Lambda$AllAppsContainerView$1$KK4BFFEHsHxKf7Dub8FL5D0UtT0(AllAppsContainerView$QuickSearchStateListener owner) {
        this.f$0 = owner;
    }

    public final void run() {
        this.f$0._lambda$enterQuickSearchIfNeeded$0$AllAppsContainerView$1();
    }
}
