/*
 * Lancet hook that wraps the cloud settings receiver's onReceive in a systrace section named after
 * the intent action, runs the handler, then closes the section.
 */
package com.miui.home.launcher.commercial.cloudSettings;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class CloudSettingsChangedBroadcastReceiverLancet {
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    @Insert("onReceive")
    static void hookOnReceive(CloudSettingsController.CloudSettingsChangedBroadcastReceiver receiver, Context context, Intent intent) {
        // Trace.beginSection throws for names longer than 127 characters, so the action string
        // must stay short.
        Trace.beginSection("onReceive #" + intent.getAction());
        receiver.handleCloudSettingsChanged(context, intent);
        Trace.endSection();
    }
}
