/*
 * Opens the recents settings screen. It sets the title and the action bar style, and adds a
 * TaskStackViewLayoutStylePreferenceFragment as the full content only when the activity starts
 * without saved state.
 */
package com.miui.home.recents.settings;

import android.os.Bundle;

import com.miui.home.R;
import com.miui.home.launcher.PreferenceContainerActivity;

/**
 * Hosts the recents settings: layout style, thumbnail blur, memory info (action com.miui.home.recents.task_stack_view_layout_style).
 */
public class TaskStackViewLayoutStyleActivity extends PreferenceContainerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.task_stack_view_layout_style_title);
        setActionBarStyle(getAppCompatActionBar(), true);
        // On recreation the fragment manager already restores the earlier fragment. A second
        // replace here would rebuild that fragment and discard its saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TaskStackViewLayoutStylePreferenceFragment()).commit();
        }
    }
}
