package com.miui.home.recents.settings;

import androidx.preference.Preference;

/**
 * Sends clicks to a static handler along with the wrapped Runnable. Its boolean result tells the
 * framework whether the click was consumed.
 */
public final class _$$Lambda$NavigationBarTypePreferenceFragment$_Tud__K1SXA0hEjvfVObKMTlVDw implements Preference.OnPreferenceClickListener {
    private final Runnable f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$_Tud__K1SXA0hEjvfVObKMTlVDw(Runnable runnable) {
        this.f$0 = runnable;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return NavigationBarTypePreferenceFragment.runClickAction(this.f$0, preference);
    }
}
