package com.miui.launcher.utils;

import android.app.Activity;
import android.app.StatusBarManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.UserHandle;

/**
 * Small wrappers over hidden platform calls the launcher needs (activity state, users, broadcast
 * senders).
 */
public class LauncherUtils {
    public static boolean isResumed(Activity activity) {
        return activity.isResumed();
    }

    /**
     * The package that sent the broadcast, as the platform's hidden Intent.getSender() records it;
     * null where the platform keeps no sender.
     */
    public static String getSender(Intent intent) {
        return ReflectUtils.callObjectMethod(intent, String.class, "getSender", null);
    }

    public static int getUserId(UserHandle userHandle) {
        return userHandle.getIdentifier();
    }

    /**
     * Registers the receiver for broadcasts sent to that user alone.
     */
    public static Intent registerReceiverAsUser(Context context, BroadcastReceiver receiver, UserHandle user,
            IntentFilter filter, String broadcastPermission, Handler scheduler) {
        return context.registerReceiverAsUser(receiver, user, filter, broadcastPermission, scheduler);
    }

    /** Pulls the status bar down to show the notifications. */
    public static void expandStatusBar(Context context) {
        ((StatusBarManager) context.getSystemService(Context.STATUS_BAR_SERVICE)).expandNotificationsPanel();
    }
}
