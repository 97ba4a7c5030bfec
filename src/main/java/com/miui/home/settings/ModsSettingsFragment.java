package com.miui.home.settings;

import android.os.Bundle;

import com.miui.home.R;

import miuix.preference.PreferenceFragment;

/**
 * The mods' tweaks, opened by the home settings' "Mods" row: blur, icon shapes, recents and
 * unlock animations. Each row stores its tweak in Settings.System, where com.pelmelio.mods reads
 * it.
 */
public class ModsSettingsFragment extends PreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.mods_settings, rootKey);
    }
}
