/*
 * Wraps ManagedProfileReceiver's broadcast handling in an android.os.Trace section, so each
 * delivery shows up in system traces, and then passes the context and intent to handleReceive.
 */
package io.branch.search.internal.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class ManagedProfileReceiver_lancet {
  @Insert("onReceive")
  @TargetClass(value = "android.content.BroadcastReceiver", scope = Scope.LEAF)
  static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(ManagedProfileReceiver receiver, Context context, Intent intent) {
    // The label joins a fixed prefix with the intent action, so a broadcast with a null action
    // gets the label "onReceive #null".
    Trace.beginSection("onReceive #" + intent.getAction());
    receiver.handleReceive(context, intent);
    // Closes the section opened above on the same thread, after handleReceive returns.
    Trace.endSection();
  }
}
