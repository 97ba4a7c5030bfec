/*
 * When run, it sets disableRestore on the shared LauncherState.OVERVIEW state, which stays set
 * until other code clears it.
 */
package com.miui.home.recents;

import com.miui.home.launcher.LauncherState;

class NavStubView$DisableOverviewRestoreRunnable implements Runnable {
    NavStubView$DisableOverviewRestoreRunnable(NavStubView  navStubView) {
        this.navStubView  = navStubView;
    }

    final /* synthetic */ NavStubView navStubView;

    public void run() {
        LauncherState.OVERVIEW.disableRestore = true;

    }
}
