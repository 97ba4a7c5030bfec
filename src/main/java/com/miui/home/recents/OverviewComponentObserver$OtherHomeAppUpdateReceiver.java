/*
 * Receives broadcasts for OverviewComponentObserver: onReceive goes through the lancet helper for
 * tracing, which calls onReceive$___twin___, which asks the observer to update its overview
 * targets.
 */
package com.miui.home.recents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OverviewComponentObserver$OtherHomeAppUpdateReceiver extends BroadcastReceiver {
    final OverviewComponentObserver mObserver;

    OverviewComponentObserver$OtherHomeAppUpdateReceiver(OverviewComponentObserver observer) {
        this.mObserver = observer;
    }

    final void onReceive$___twin___(Context context, Intent intent) {
        // Context and intent are ignored, so every broadcast, whatever its action, triggers the
        // same update.
        this.mObserver.updateOverviewTargetsPost();
    }

    public void onReceive(Context context, Intent intent) {
        OverviewComponentObserver$OtherHomeAppUpdateReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }
}
