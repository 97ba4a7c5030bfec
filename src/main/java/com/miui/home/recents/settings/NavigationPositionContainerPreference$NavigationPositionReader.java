/*
 * Adapts the preference's readNavigationPosition to a raw Function: apply casts its argument to
 * Void, so only null passes without a ClassCastException, and returns that method's result.
 */
package com.miui.home.recents.settings;

import java.util.function.Function;

public final class NavigationPositionContainerPreference$NavigationPositionReader implements Function {
    private final NavigationPositionContainerPreference preference;

    public NavigationPositionContainerPreference$NavigationPositionReader(NavigationPositionContainerPreference preference) {
        this.preference = preference;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return this.preference.readNavigationPosition((Void) obj);
    }
}
