package com.miui.home.recents.settings;

import java.util.function.Function;

public final class _$$Lambda$NavigationPositionContainerPreference$rXTZSxXjyfBvDalM_LsH2X4aBuc implements Function {
    private final NavigationPositionContainerPreference f$0;

    public _$$Lambda$NavigationPositionContainerPreference$rXTZSxXjyfBvDalM_LsH2X4aBuc(NavigationPositionContainerPreference navigationPositionContainerPreference) {
        this.f$0 = navigationPositionContainerPreference;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Only null can be passed, because the Void cast throws ClassCastException otherwise. The
        // preference's result is returned unchanged.
        return this.f$0.readNavigationPosition((Void) obj);
    }
}
