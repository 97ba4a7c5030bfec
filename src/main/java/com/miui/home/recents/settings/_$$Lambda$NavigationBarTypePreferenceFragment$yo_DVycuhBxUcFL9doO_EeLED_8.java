package com.miui.home.recents.settings;

import java.util.function.Supplier;

/**
 * Asks the held fragment for a fresh value on every get; nothing is cached here.
 */
public final class _$$Lambda$NavigationBarTypePreferenceFragment$yo_DVycuhBxUcFL9doO_EeLED_8 implements Supplier {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$yo_DVycuhBxUcFL9doO_EeLED_8(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        return this.f$0.readAppSwitchFeatureEnable();
    }
}
