package com.miui.home.recents.settings;

import android.os.Bundle;

import com.miui.home.R;

import miuix.preference.PreferenceFragment;

/**
 * The screen that places the navigation buttons on a foldable's large screen (opened from the
 * navigation settings' position row).
 */
public class NavigationPositionPreferenceFragment extends PreferenceFragment {
    private NavigationPositionContainerPreference mNavigationPosition;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.navigation_position_preferences, rootKey);
        mNavigationPosition = findPreference("navigation_position_container_preference");
    }

    @Override
    public void onResume() {
        super.onResume();
        mNavigationPosition.initCheckedBox();
    }
}
