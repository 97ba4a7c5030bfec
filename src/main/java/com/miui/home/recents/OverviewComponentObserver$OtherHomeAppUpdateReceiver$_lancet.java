/*
 * Traces the receiver's broadcast handling: the static method opens a trace section, runs the
 * receiver's onReceive$___twin___ body, then closes the section on the same thread.
 */
package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class OverviewComponentObserver$OtherHomeAppUpdateReceiver$_lancet {

    @Insert(value = "onReceive")
    @TargetClass(value = "android.content.BroadcastReceiver", scope = Scope.LEAF)
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(OverviewComponentObserver$OtherHomeAppUpdateReceiver broadcastReceiver, Context context, Intent intent) {
        // The section name carries the intent's action after "onReceive #"; a null action gives
        // "onReceive #null".
        Trace.beginSection(("onReceive #" + intent.getAction()));
        broadcastReceiver.onReceive$___twin___(context, intent);
        Trace.endSection();
    }
}
