/*
 * Takes the icon colour types that refreshColorFilterContainerView gathers off the main thread
 * and, once delivered on the main thread, hands the TreeSet to the colour filter.
 */
package com.miui.home.launcher.allapps;

import io.reactivex.functions.Consumer;

import java.util.TreeSet;

public final class BaseAllAppsContainerView$ColorTypesConsumer implements Consumer {
    private final BaseAllAppsContainerView containerView;

    public BaseAllAppsContainerView$ColorTypesConsumer(BaseAllAppsContainerView baseAllAppsContainerView) {
        this.containerView = baseAllAppsContainerView;
    }

    public final void accept(Object obj) {
        this.containerView.showColorTypes((TreeSet) obj);
    }
}
