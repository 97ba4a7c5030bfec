package com.miui.launcher.utils;

import android.app.Activity;
import android.app.StatusBarManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.UserHandle;

import com.miui.home.launcher.progress.ProgressUpdateParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Small wrappers over hidden platform calls the launcher needs (activity state, users, broadcast
 * senders).
 */
public class LauncherUtils {
    /** Every user of the device, for broadcasts all users' apps may hear. */
    public static UserHandle getAllUserHandle() {
        return UserHandle.ALL;
    }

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

    /**
     * A progress message of a shortcut install that an analytics (OneTrack) experiment placed:
     * it carries the experiment's params, and its status is -1, the waiting of an install that has
     * not started yet.
     */
    public static boolean isOnetrackShortcutInstallPendingMessage(Intent intent) {
        return !android.text.TextUtils.isEmpty(intent.getStringExtra("miui.intent.extra.update_progress_experiment_params"))
                && intent.getIntExtra("android.intent.extra.update_progress_status", -1000) == -1;
    }

    /**
     * The progress of several apps in one message: the progress key holds their package names and
     * the status extra their statuses, at the same index, both reported for the message's server
     * (server_name, else the sender). Null when the message is about one app.
     */
    public static List<ProgressUpdateParams> getAppProgressStatusList(Intent intent) {
        String[] packageNames = intent.getStringArrayExtra("android.intent.extra.update_progress_key");
        int[] statuses = intent.getIntArrayExtra("android.intent.extra.update_progress_status");
        if (packageNames == null || statuses == null) {
            return null;
        }
        String server = intent.getStringExtra("com.miui.home.extra.server_name");
        if (server == null) {
            server = getSender(intent);
        }
        List<ProgressUpdateParams> list = new ArrayList<>();
        for (int i = 0; i < packageNames.length; i++) {
            list.add(new ProgressUpdateParams(packageNames[i], server == null ? "" : server, statuses[i]));
        }
        return list;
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
