/*
 * Opens the screen for the navigation buttons' position. It gives the screen its title and action
 * bar style, then places a NavigationPositionPreferenceFragment as the content, but only when no
 * saved state is passed in.
 */
package com.miui.home.recents.settings;

import android.os.Bundle;

import com.miui.home.R;
import com.miui.home.launcher.PreferenceContainerActivity;

/**
 * Hosts where the navigation buttons sit on a foldable's large screen (action com.miui.home.recents.navigation_position).
 */
public class NavigationPositionActivity extends PreferenceContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.navigation_position_title);
        setActionBarStyle(getAppCompatActionBar(), true);
        // When the activity is recreated, the fragment manager brings back the fragment it had.
        // Adding a new one here would throw away that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new NavigationPositionPreferenceFragment()).commit();
        }
    }
}
