/*
 * Binds one CheckBoxPreference to a raw Consumer: each accept casts its argument to Boolean, so
 * any other type throws, and passes it with that preference to the fragment's static
 * setPreferenceChecked.
 */
package com.miui.home.recents.settings;

import androidx.preference.CheckBoxPreference;

import java.util.function.Consumer;

public final class NavigationBarTypePreferenceFragment$SetCheckedConsumer implements Consumer {
    private final CheckBoxPreference preference;

    public NavigationBarTypePreferenceFragment$SetCheckedConsumer(CheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        NavigationBarTypePreferenceFragment.setPreferenceChecked(this.preference, (Boolean) obj);
    }
}
