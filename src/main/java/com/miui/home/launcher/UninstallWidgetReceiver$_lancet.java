/*
 * Wraps the receiver's broadcast handling in a systrace section named after the intent action, so
 * each onReceive call appears in a trace with its duration.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class UninstallWidgetReceiver$_lancet {
    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF,value = "android.content.BroadcastReceiver")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(UninstallWidgetReceiver receiver, Context context, Intent intent) {
        // A null action still yields a label, "onReceive #null".
        Trace.beginSection("onReceive #" + intent.getAction());
        UninstallWidgetReceiver.callOnReceive(receiver, context, intent);
        Trace.endSection();
    }
}
