/*
 * Adapts the fragment's readNavigationPosition to a raw Function: apply casts its argument to
 * Void, so only null passes without a ClassCastException, and returns the fragment's result.
 */
package com.miui.home.recents.settings;

import java.util.function.Function;

public final class NavigationBarTypePreferenceFragment$NavigationPositionReader implements Function {
    private final NavigationBarTypePreferenceFragment fragment;

    public NavigationBarTypePreferenceFragment$NavigationPositionReader(NavigationBarTypePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return this.fragment.readNavigationPosition((Void) obj);
    }
}
