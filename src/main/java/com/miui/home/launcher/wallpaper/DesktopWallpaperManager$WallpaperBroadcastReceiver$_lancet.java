/*
 * Wraps WallpaperBroadcastReceiver's broadcast handling in a systrace section labelled "onReceive
 * #" plus the intent action, then hands the work to doOnReceive.
 */
package com.miui.home.launcher.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class DesktopWallpaperManager$WallpaperBroadcastReceiver$_lancet {
    DesktopWallpaperManager$WallpaperBroadcastReceiver$_lancet() {
    }

    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(WallpaperBroadcastReceiver broadcastReceiver, Context context, Intent intent) {
        // beginSection and endSection bracket the delegate call on the same thread, so the section
        // covers exactly the receiver's work.
        Trace.beginSection("onReceive #" + intent.getAction());
        broadcastReceiver.doOnReceive(context, intent);
        Trace.endSection();
    }
}
