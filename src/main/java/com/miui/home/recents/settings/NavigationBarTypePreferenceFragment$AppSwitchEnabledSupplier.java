/*
 * Adapts the fragment's readAppSwitchFeatureEnable to a raw Supplier: each get calls that method
 * on the fragment held since construction and returns its result as an Object.
 */
package com.miui.home.recents.settings;

import java.util.function.Supplier;

public final class NavigationBarTypePreferenceFragment$AppSwitchEnabledSupplier implements Supplier {
    private final NavigationBarTypePreferenceFragment fragment;

    public NavigationBarTypePreferenceFragment$AppSwitchEnabledSupplier(NavigationBarTypePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        return this.fragment.readAppSwitchFeatureEnable();
    }
}
