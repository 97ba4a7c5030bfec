/*
 * Runnable for the recents-to-home gesture: it broadcasts the "toHome" state, then resets and
 * exits overview state when a UI controller exists, and finally resets touch state.
 */
package com.miui.home.recents;

import com.miui.home.recents.util.StateBroadcastUtils;

class NavStubView$RecentsToHomeRunnable implements Runnable {
    NavStubView$RecentsToHomeRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    final/* synthetic */ NavStubView navStubView;
    public void run() {
        StateBroadcastUtils.sendStateBroadcast(this.navStubView.getContext(), "toHome", "gesture");
        // With no UI controller, the overview steps are skipped but the broadcast and the touch
        // reset still run.
        if (this.navStubView.mUIController != null) {
            this.navStubView.resetOverviewState();
            this.navStubView.mUIController.getStateManager().exitOverviewStateIfNeed(true, false);
        }
        this.navStubView.resetTouchState("performRecentsToHome");
    }
}
