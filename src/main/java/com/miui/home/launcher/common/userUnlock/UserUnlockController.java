/*
 * Defers background work until a user profile is unlocked. A task for an already unlocked user
 * runs at once; otherwise it is queued under that user's handle. Calling registerBroadcastReceiver
 * first attaches one USER_UNLOCKED receiver to each profile that is still locked at that moment.
 * When such a receiver fires, onUserUnlock removes the user's queue and runs every task in it.
 * Tasks queued for a user with no registered receiver stay queued, so registration has to cover
 * the users whose tasks are expected to run.
 */
package com.miui.home.launcher.common.userUnlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;

import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.compat.UserManagerCompat;
import com.miui.launcher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class UserUnlockController {
    /**
     * Pending tasks per user, in the order they were added. An entry exists only while the user is
     * locked and has at least one task waiting.
     */
    private HashMap<UserHandle, List<UserUnlockBgTask>> mUserHandleUserUnlockTaskHashMap = new HashMap();
    private UserManagerCompat mUserManager;
    /**
     * Every receiver registered by registerBroadcastReceiver, kept so unregisterBroadcastReceiver
     * can detach them all.
     */
    private List<BroadcastReceiver> mUserUnlockBroadcastReceiverList = new ArrayList();

    public UserUnlockController(Context context) {
        this.mUserManager = UserManagerCompat.getInstance(context);
    }

    private BroadcastReceiver getUserUnlockBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only USER_UNLOCKED is acted on; the user to release comes from the intent's USER
                // extra.
                if (!TextUtils.isEmpty(action) && "android.intent.action.USER_UNLOCKED".equals(action)) {
                    UserUnlockController.this.onUserUnlock((UserHandle) intent.getParcelableExtra("android.intent.extra.USER"));
                }
            }
        };
    }

    private void onUserUnlock(UserHandle who) {
        // Removing before running means each queued task runs once; a second unlock broadcast, or
        // a handle with no queue, finds nothing and runs nothing.
        List<UserUnlockBgTask> userUnlockBgTasks = (List) this.mUserHandleUserUnlockTaskHashMap.remove(who);
        MiuiHomeLog.log("UserUnlockController", "user(" + who + ") unlock, run its waiting task(size=" + (userUnlockBgTasks == null ? 0 : userUnlockBgTasks.size()) + ")");
        if (userUnlockBgTasks != null) {
            for (UserUnlockBgTask task : userUnlockBgTasks) {
                task.run();
            }
        }
    }

    private <R> void waitForUserUnlockAndRunAsync(Supplier<R> bgSupplier, Consumer<R> fgConsumer, UserHandle who) {
        UserUnlockBgTask task = new UserUnlockBgTask(bgSupplier, fgConsumer);
        // Tasks for an unlocked user skip the queue entirely, so callers get the same async start
        // whether or not they had to wait.
        if (Utilities.isUserUnlocked(who)) {
            task.run();
            return;
        }
        // Queue the task until this user is unlocked
        List<UserUnlockBgTask> waitingTasks = (List) this.mUserHandleUserUnlockTaskHashMap.get(who);
        if (waitingTasks == null) {
            waitingTasks = new ArrayList();
            this.mUserHandleUserUnlockTaskHashMap.put(who, waitingTasks);
        }
        waitingTasks.add(task);
    }

    public void registerBroadcastReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.USER_UNLOCKED");
        // Receivers are created only for profiles still locked now; profiles that are already
        // unlocked need none, because new tasks for them run immediately.
        for (UserHandle user : this.mUserManager.getUserProfiles()) {
            if (!Utilities.isUserUnlocked(user)) {
                BroadcastReceiver userUnlockReceiver = getUserUnlockBroadcastReceiver();
                LauncherUtils.registerReceiverAsUser(context, userUnlockReceiver, user, intentFilter, null, null);
                this.mUserUnlockBroadcastReceiverList.add(userUnlockReceiver);
                MiuiHomeLog.log("UserUnlockController", "register USER_UNLOCK broadcastReceiver for user(" + user + ")");
            }
        }
    }

    public void unregisterBroadcastReceiver(Context context) {
        // Each receiver is unregistered from the context passed in here.
        for (BroadcastReceiver receiver : this.mUserUnlockBroadcastReceiverList) {
            context.unregisterReceiver(receiver);
        }
        MiuiHomeLog.log("UserUnlockController", "unregister USER_UNLOCK broadcastReceiver, size=" + this.mUserUnlockBroadcastReceiverList.size());
    }

    /**
     * Targets the user this process runs as.
     */
    public <R> void waitForUserUnlockAndRunAsync(Supplier<R> bgSupplier, Consumer<R> fgConsumer) {
        waitForUserUnlockAndRunAsync(bgSupplier, fgConsumer, Process.myUserHandle());
    }

    /**
     * Passes a null consumer, so there is no step that handles the Void result.
     */
    public void waitForUserUnlockAndRunOnNonUiThread(Supplier<Void> bgSupplier) {
        waitForUserUnlockAndRunAsync(bgSupplier, null, Process.myUserHandle());
    }
}
