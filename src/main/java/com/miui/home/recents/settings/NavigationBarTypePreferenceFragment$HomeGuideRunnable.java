/*
 * Wraps a call to startHomeGuide on the given fragment as a Runnable; each run makes that one call
 * on the same fragment and does nothing else.
 */
package com.miui.home.recents.settings;

public final class NavigationBarTypePreferenceFragment$HomeGuideRunnable implements Runnable {
    private final NavigationBarTypePreferenceFragment fragment;

    public NavigationBarTypePreferenceFragment$HomeGuideRunnable(NavigationBarTypePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.startHomeGuide();
    }
}
