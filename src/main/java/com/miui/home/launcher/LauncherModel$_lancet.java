/*
 * Inserts a wrapper around the launcher model's broadcast handling, so each received broadcast
 * shows up as its own named section in a system trace.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class LauncherModel$_lancet
{
    // Wraps the original onReceive in a trace section named after the intent action.
    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(final LauncherModel launcherModel, final Context context, final Intent intent) {
        // An intent with a null action gives the section name "onReceive #null".
        Trace.beginSection("onReceive #" + intent.getAction());
        // The original receiver logic runs between begin and end, so all of its time falls inside
        // the section.
        launcherModel.onReceive$___twin___(context, intent);
        Trace.endSection();
    }
}
