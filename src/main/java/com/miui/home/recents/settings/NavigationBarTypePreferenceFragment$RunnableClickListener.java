/*
 * Turns a Runnable into a preference click listener: each click hands the runnable and the clicked
 * preference to the fragment's static runClickAction, whose boolean becomes the click's result,
 * true meaning handled.
 */
package com.miui.home.recents.settings;

import androidx.preference.Preference;

public final class NavigationBarTypePreferenceFragment$RunnableClickListener implements Preference.OnPreferenceClickListener {
    private final Runnable runnable;

    public NavigationBarTypePreferenceFragment$RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return NavigationBarTypePreferenceFragment.runClickAction(this.runnable, preference);
    }
}
