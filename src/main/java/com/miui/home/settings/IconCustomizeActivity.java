/*
 * Titles the screen and styles its action bar, then, on a first start only, fills the content area
 * with the icon settings fragment.
 */
package com.miui.home.settings;

import android.os.Bundle;

import com.miui.home.R;
import com.miui.home.launcher.PreferenceContainerActivity;

/**
 * Hosts the icon settings: style, size, monochrome colour (action com.miui.home.action.ICON_CUSTOMIZE).
 */
public class IconCustomizeActivity extends PreferenceContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.icon_customize_title);
        setActionBarStyle(getAppCompatActionBar(), true);
        // A recreated activity gets its fragment back from the fragment manager; replacing it
        // again would build a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new IconCustomizeFragment()).commit();
        }
    }
}
