/*
 * Wraps the receiver's onReceive in a systrace section named after the intent action. This method
 * opens the section, runs onReceive$___twin___, then closes it.
 */
package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class BaseRecentsImpl$UserSwitchReceiver$_lancet {
    @Insert(value = "onReceive")
    @TargetClass(value = "android.content.BroadcastReceiver", scope = Scope.LEAF)
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(BaseRecentsImpl$UserSwitchReceiver receiver, Context context, Intent intent) {
        // A null action shows as "null" in the section name.
        Trace.beginSection("onReceive #" + intent.getAction());
        receiver.onReceive$___twin___(context, intent);
        Trace.endSection();
    }
}
