package com.miui.home.launcher.allapps;

import com.miui.home.launcher.Launcher;

/**
 * The apps one of the drawer's lists shows, in the drawer's order with their sections, as
 * BaseAlphabeticalAppsList builds them from the launcher's AllAppsStore.
 */
public class AlphabeticalAppsList extends BaseAlphabeticalAppsList {
    public AlphabeticalAppsList(Launcher launcher, AllAppsStore appsStore) {
        super(launcher, appsStore);
    }
}
