/*
 * Wraps a call to startBackGuide on the given fragment as a Runnable; each run makes that one call
 * on the same fragment and does nothing else.
 */
package com.miui.home.recents.settings;

public final class NavigationBarTypePreferenceFragment$BackGuideRunnable implements Runnable {
    private final NavigationBarTypePreferenceFragment fragment;

    public NavigationBarTypePreferenceFragment$BackGuideRunnable(NavigationBarTypePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.startBackGuide();
    }
}
