package com.miui.home.recents.settings;

import java.util.function.Consumer;

/**
 * Forwards each accepted value, without a cast, to the held fragment's handler; the fragment stays
 * referenced as long as this object is.
 */
public final class _$$Lambda$NavigationBarTypePreferenceFragment$WKStR96ijiIxvvaadY55J0IdmcI implements Consumer {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$WKStR96ijiIxvvaadY55J0IdmcI(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    public final void accept(Object obj) {
        this.f$0.onHideGestureLineChanged(obj);
    }
}
