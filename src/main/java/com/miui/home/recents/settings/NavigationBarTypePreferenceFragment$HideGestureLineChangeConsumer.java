/*
 * Adapts the fragment's onHideGestureLineChanged to a raw Consumer: each accept passes its
 * argument on unchanged and uncast to the fragment held since construction.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class NavigationBarTypePreferenceFragment$HideGestureLineChangeConsumer implements Consumer {
    private final NavigationBarTypePreferenceFragment fragment;

    public NavigationBarTypePreferenceFragment$HideGestureLineChangeConsumer(NavigationBarTypePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public final void accept(Object obj) {
        this.fragment.onHideGestureLineChanged(obj);
    }
}
