package com.miui.home.launcher.allapps;

import io.reactivex.functions.Consumer;

import java.util.TreeSet;

/**
 * Consumer that casts each emitted value to TreeSet for the refreshColorFilterContainerView
 * handler. Any other type throws ClassCastException.
 */
public final class _$$Lambda$BaseAllAppsContainerView$0wHGOw4i8e48L4Dptv6QKJ_LsfQ implements Consumer {
    private final BaseAllAppsContainerView f$0;

    public _$$Lambda$BaseAllAppsContainerView$0wHGOw4i8e48L4Dptv6QKJ_LsfQ(BaseAllAppsContainerView baseAllAppsContainerView) {
        this.f$0 = baseAllAppsContainerView;
    }

    public final void accept(Object obj) {
        this.f$0._lambda$refreshColorFilterContainerView$4$BaseAllAppsContainerView((TreeSet) obj);
    }
}
