/*
 * Wraps OfflineWidgetReceiver's broadcast handling in a trace section labeled with the intent
 * action, so each receive appears as its own slice in system traces.
 */
package com.miui.home.launcher.offlinewidget;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class OfflineWidgetReceiver$_lancet {

    @Insert(value = "onReceive")
    @TargetClass(value = "android.content.BroadcastReceiver", scope = Scope.LEAF)
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(OfflineWidgetReceiver _this, Context context, Intent intent) {
        // The begin and end calls must pair on the same thread, with handleOnReceive running
        // between them.
        Trace.beginSection("onReceive #" + intent.getAction());
        _this.handleOnReceive(context, intent);
        Trace.endSection();
    }
}
