package com.miui.home.launcher.allapps;

import io.reactivex.functions.Consumer;

import java.util.TreeSet;

/**
 * Field order differs from constructor order: selected holds the int and force holds the flag. Both
 * are passed, with the emitted TreeSet, to the updateAppsColorInfo handler.
 */
public final class BaseAllAppsContainerView$ColorTypesFoundConsumer implements Consumer {
    private final BaseAllAppsContainerView containerView;
    private final boolean force;
    private final int selected;

    public BaseAllAppsContainerView$ColorTypesFoundConsumer(BaseAllAppsContainerView baseAllAppsContainerView, int i, boolean enabled) {
        this.containerView = baseAllAppsContainerView;
        this.selected = i;
        this.force = enabled;
    }

    public final void accept(Object obj) {
        this.containerView.onColorTypesFound(this.selected, this.force, (TreeSet) obj);
    }
}
