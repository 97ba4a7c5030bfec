/*
 * Runs after the differ commits a submitted list, so a colour-filtered list can scroll to its
 * first app.
 */
package com.miui.home.launcher.allapps;

public final class AllAppsGridAdapter$ListCommittedAction implements Runnable {
    private final AllAppsGridAdapter adapter;

    public AllAppsGridAdapter$ListCommittedAction(AllAppsGridAdapter allAppsGridAdapter) {
        this.adapter = allAppsGridAdapter;
    }

    public final void run() {
        this.adapter.onListCommitted();
    }
}
