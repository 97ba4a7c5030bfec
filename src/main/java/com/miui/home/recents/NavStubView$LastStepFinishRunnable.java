/*
 * Runnable that ends NavStubView's last-step mode: it clears the SOSC launch-mode reset flag and
 * the last-step flag, then finishes the SOSC controller asynchronously if a SOSC target exists.
 */
package com.miui.home.recents;

class NavStubView$LastStepFinishRunnable implements Runnable {
    NavStubView$LastStepFinishRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    final /* synthetic */ NavStubView navStubView;

    public void run() {
        // The flags are cleared first, so they are already off even when there is no SOSC target
        // to finish.
        this.navStubView.setInLastStepNeedResetSoscLaunchMode(false);
        this.navStubView.setInLastStepMode(false);
        // mIsQuickFinish is passed through as given; the two trailing arguments are always false
        // here.
        if (this.navStubView.mCurrentSoscAnimTarget != null) {
            this.navStubView.mCurrentSoscAnimTarget.finishSoscControllerAsync(this.navStubView.mIsQuickFinish, false, false);
        }

    }
}
