package com.miui.home.recents.settings;

import androidx.preference.CheckBoxPreference;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$g7bzjzTNpqkv__rmU6L6Nb5axa8 implements Consumer {
    private final CheckBoxPreference f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$g7bzjzTNpqkv__rmU6L6Nb5axa8(CheckBoxPreference checkBoxPreference) {
        this.f$0 = checkBoxPreference;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The cast throws ClassCastException for any argument that is not a Boolean; null passes
        // through to the handler.
        NavigationBarTypePreferenceFragment.setPreferenceChecked(this.f$0, (Boolean) obj);
    }
}
