/*
 * Opens the navigation type screen. It sets the title and the action bar style, and on a first
 * start it puts a NavigationBarTypePreferenceFragment in the whole content area.
 */
package com.miui.home.recents.settings;

import android.os.Bundle;

import com.miui.home.R;
import com.miui.home.launcher.PreferenceContainerActivity;

/**
 * Hosts the navigation type and gesture settings (action com.miui.home.action.navigation_bar_type_settings).
 */
public class NavigationBarTypeActivity extends PreferenceContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.navigation_bar_type_title);
        setActionBarStyle(getAppCompatActionBar(), true);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment, so adding it again would replace that fragment and lose
        // its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new NavigationBarTypePreferenceFragment()).commit();
        }
    }
}
