/*
 * Sends a "com.miui.fullscreen_state_change" broadcast to all users with state and channel extras.
 * The intent is built and sent in a task posted to BackgroundThread, not on the caller's thread.
 */
package com.miui.home.recents.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.utils.LauncherUtils;

public class StateBroadcastUtils {
    public static void sendStateBroadcast(final Context context, final String state, final String channel, final String packageName) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.miui.fullscreen_state_change");
                intent.putExtra("state", state);
                intent.putExtra("channel", channel);
                // Adds package_name only for a non-empty name. The three-argument overload passes
                // "", so its broadcasts never carry that extra.
                if (!(packageName == null || packageName.isEmpty())) {
                    intent.putExtra("package_name", packageName);
                }
                context.sendBroadcastAsUser(intent, LauncherUtils.getAllUserHandle());
                Log.e("StateBroadcastUtils", "sendFsStateBroadCast state=" + state + "   channel=" + channel + "   packageName=" + packageName);
            }
        });
    }

    public static void sendStateBroadcast(Context context, String state, String channel) {
        sendStateBroadcast(context, state, channel, "");
    }
}
