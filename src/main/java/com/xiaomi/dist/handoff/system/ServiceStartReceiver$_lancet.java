/*
 * Wraps a ServiceStartReceiver's real receive logic in a systrace section named after the intent
 * action, and the lancet annotations mark it for insertion into BroadcastReceiver.onReceive.
 */
package com.xiaomi.dist.handoff.system;

import android.content.Context;
import android.content.Intent;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class ServiceStartReceiver$_lancet {
    @TargetClass(value = "android.content.BroadcastReceiver", scope = Scope.LEAF)
    @Insert(value = "onReceive")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(ServiceStartReceiver receiver, Context context, Intent intent) {
        // The label comes from the action, so an APP_HANDOFF_ON broadcast yields "onReceive
        // #com.xiaomi.dist.intent.action.APP_HANDOFF_ON".
        android.os.Trace.beginSection("onReceive #" + intent.getAction());
        receiver.onReceive$___twin___(context, intent);
        android.os.Trace.endSection();
    }
}
