/*
 * Titles the screen, styles its action bar and, only on a first start, shows the home settings
 * fragment in the content area.
 */
package com.miui.home.settings;

import android.os.Bundle;

import com.miui.home.R;
import com.miui.home.launcher.PreferenceContainerActivity;

/**
 * Hosts the home settings (action com.miui.home.Setting).
 */
public class MiuiHomeSettingActivity extends PreferenceContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.miui_home_settings_title);
        setActionBarStyle(getAppCompatActionBar(), true);
        // After recreation the fragment manager brings the fragment back itself, so it is added
        // here just once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MiuiHomeSettings()).commit();
        }
    }
}
