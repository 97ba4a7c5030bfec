/*
 * Posted from the edit row's click; it then starts the drawer's settings activity, restricted to
 * the launcher's own package, as a new task.
 */
package com.miui.home.launcher.allapps;

public final class AllAppsGridAdapter$OpenSettingsAction implements Runnable {
    private final AllAppsGridAdapter adapter;

    public AllAppsGridAdapter$OpenSettingsAction(AllAppsGridAdapter allAppsGridAdapter) {
        this.adapter = allAppsGridAdapter;
    }

    public final void run() {
        this.adapter.openAllAppsSettings();
    }
}
