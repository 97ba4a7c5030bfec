/*
 * Titles the screen, styles its action bar and, on a first start only, puts the all-apps settings
 * fragment into the activity's content area.
 */
package com.miui.home.settings;

import android.os.Bundle;

import com.miui.home.R;
import com.miui.home.launcher.PreferenceContainerActivity;

/**
 * Hosts the all-apps settings (action com.miui.home.action.ALL_APPS_SETTINGS).
 */
public class AllAppsSettingsActivity extends PreferenceContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.all_apps_settings_title);
        setActionBarStyle(getAppCompatActionBar(), true);
        // On recreation the fragment manager restores the fragment, so adding it again here would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new BaseAllAppsSettingsFragment()).commit();
        }
    }
}
