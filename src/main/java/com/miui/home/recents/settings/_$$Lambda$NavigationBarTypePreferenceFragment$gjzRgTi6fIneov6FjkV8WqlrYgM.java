package com.miui.home.recents.settings;

import java.util.function.Function;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$gjzRgTi6fIneov6FjkV8WqlrYgM implements Function {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$gjzRgTi6fIneov6FjkV8WqlrYgM(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The Void cast means only null is a valid argument; any other object throws
        // ClassCastException. The result is returned as is.
        return this.f$0.readNavigationPosition((Void) obj);
    }
}
