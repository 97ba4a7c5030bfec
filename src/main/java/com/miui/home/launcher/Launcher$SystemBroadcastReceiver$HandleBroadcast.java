/*
 * Handles one broadcast for the launcher by dispatching on the intent's action; each known action
 * maps to one branch, and any other action does nothing. Most branches call straight into the
 * launcher. A lock wallpaper request with a uri starts a SetLockWallpaperTask, and a shortcut
 * update is posted to the background thread with this handler and the intent.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.JsonUtils;
import com.miui.home.launcher.common.SecurityHide;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.folder.AppPredictHelper;
import com.miui.home.launcher.lockwallpaper.mode.WallpaperInfo;
import com.miui.launcher.utils.LauncherUtils;
import com.miui.launcher.utils.MamlUtils;

class Launcher$SystemBroadcastReceiver$HandleBroadcast implements Runnable {
    final Launcher$SystemBroadcastReceiver parent;
    final Context context;
    final Intent tmpIntent;

    Launcher$SystemBroadcastReceiver$HandleBroadcast(final Launcher$SystemBroadcastReceiver parent, final Intent tmpIntent, final Context context) {
        this.parent = parent;
        this.tmpIntent = tmpIntent;
        this.context = context;
    }

    /**
     * Forwards an intent to the launcher's callUpdateShortcut.
     */
    public void updateShortcut(Intent intent) {
        Launcher.callUpdateShortcut(this.parent.launcher, intent);
    }

    @Override
    public void run() {
        // On unlock, the lock wallpaper updates with false and the launcher and unlock state
        // machine are told. With fs gestures but no recents-with-fs support, the back gesture
        // status is recomputed while a feed or assistant overlay shows.
        if ("android.intent.action.USER_PRESENT".equals(this.tmpIntent.getAction())) {
            Launcher.callUpdateLockWallpaper(this.parent.launcher, false);
            Launcher.callOnUserPresent(this.parent.launcher);
            this.parent.launcher.mUnlockAnimationStateMachine.onUserPresent();
            if (DeviceConfig.usingFsGesture() && !DeviceConfig.isSupportRecentsAndFsGesture() && (this.parent.launcher.isInState(LauncherState.FEED_OVERLAY_STATE) || this.parent.launcher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE))) {
                this.parent.launcher.notifyBackGestureStatus();
            }
        }
        else if ("android.intent.action.SCREEN_OFF".equals(this.tmpIntent.getAction())) {
            // On screen off an open folder closes without animation, unless callIsFolderAnimating or
            // callIsDragging holds or editing is active.
            if (!Launcher.callIsFolderAnimating(this.parent.launcher) && this.parent.launcher.isFolderShowing() && !Launcher.callIsDragging(this.parent.launcher) && !this.parent.launcher.isInEditing()) {
                this.parent.launcher.closeFolder(false);
            }
            if (this.parent.launcher.isInState(LauncherState.OVERVIEW)) {
                // Overview is left for the normal state with false, so no animated transition
                // runs.
                Launcher.stateManagerOf(this.parent.launcher).goToState(LauncherState.NORMAL, false);
            }
            this.parent.launcher.mUnlockAnimationStateMachine.onScreenOffFromReceiver();
            AppPredictHelper.INSTANCE.getAppPredictFromService(true);
        }
        else if ("android.intent.action.SYSTEM_UI_VISIBILITY_CHANGED".equals(this.tmpIntent.getAction())) {
            if (LauncherUtils.isResumed(this.parent.launcher)) {
                // Maml thread pause follows the is_show extra only while the launcher is resumed;
                // a missing extra counts as false and resumes the threads.
                if (this.tmpIntent.getBooleanExtra("is_show", false)) {
                    MamlUtils.setGlobalThreadPause(true);
                }
                else {
                    MamlUtils.setGlobalThreadPause(false);
                }
            }
        }
        else if ("android.miui.REQUEST_LOCKSCREEN_WALLPAPER".equals(this.tmpIntent.getAction())) {
            // A request from a sender whose signature differs from this app's is dropped.
            if (!Utilities.isSameSignatureWhitHome(this.parent.launcher, LauncherUtils.getSender(this.tmpIntent))) {
                return;
            }
            final String stringExtra = this.tmpIntent.getStringExtra("wallpaperInfo");
            // With a json, its wallpaperUri decides: a non-empty uri starts the task, otherwise
            // keyguard gets a failure broadcast without the json. Without a json, a showTime extra
            // is forwarded, and with neither the lock wallpaper updates with true.
            if (!TextUtils.isEmpty(stringExtra)) {
                final WallpaperInfo wallpaperInfoFromJson = JsonUtils.getWallpaperInfoFromJson(stringExtra);
                Uri parse = null;
                String wallpaperUri;
                if (wallpaperInfoFromJson != null) {
                    wallpaperUri = wallpaperInfoFromJson.wallpaperUri;
                }
                else {
                    wallpaperUri = null;
                }
                if (!TextUtils.isEmpty(wallpaperUri)) {
                    parse = Uri.parse(wallpaperUri);
                }
                if (parse != null) {
                    new Launcher$SystemBroadcastReceiver$HandleBroadcast$SetLockWallpaperTask(this, stringExtra).execute(new Uri[] { parse });
                }
                else {
                    final Intent intent = new Intent("com.miui.keyguard.setwallpaper");
                    intent.putExtra("set_lock_wallpaper_result", false);
                    this.parent.launcher.sendBroadcast(intent);
                }
            }
            else if (this.tmpIntent.hasExtra("showTime")) {
                final long longExtra = this.tmpIntent.getLongExtra("showTime", 0L);
                Launcher.callOnLockWallpaperShowTime(this.parent.launcher, longExtra);
            }
            else {
                Launcher.callUpdateLockWallpaper(this.parent.launcher, true);
            }
        }
        else if ("miui.intent.action.MIUI_REGION_CHANGED".equals(this.tmpIntent.getAction())) {
            // A region change forces the model to reload, passing whether the launcher is visible.
            Launcher.modelOf(this.parent.launcher).forceReload(this.parent.launcher.getApplicationContext(), Launcher.isVisibleOf(this.parent.launcher));
        }
        else if ("my.intent.REBOOT_MIUIHOME".equals(this.tmpIntent.getAction())) {
            // Ends the launcher's own process at once; nothing after this line runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else if ("com.xiaomi.mihomemanager.clearMiuiHome".equals(this.tmpIntent.getAction()) && "com.xiaomi.mihomemanager".equals(LauncherUtils.getSender(this.tmpIntent))) {
            Utilities.clearApplicationUserData(this.context);
        }
        else if ("android.intent.action.USER_FOREGROUND".equals(this.tmpIntent.getAction())) {
            Launcher.callOnUserForeground(this.parent.launcher);
            // After a user switch, the launcher's app transition helper is registered with the
            // application again.
            Utilities.registerAppTransitionAnimationHelper(Application.getInstance(), Launcher.appTransitionAnimationHelperOf(this.parent.launcher));
        }
        else if ("com.android.launcher.action.UPDATE_SHORTCUT".equals(this.tmpIntent.getAction())) {
            // The shortcut update runs on the background thread, not on the thread handling this
            // broadcast.
            BackgroundThread.post(new LauncherRunIntentRunnable(this, this.tmpIntent));
        }
        else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(this.tmpIntent.getAction())) {
            DeviceConfig.checkIsNetworkConnectedAsync();
        }
        else if ("android.intent.action.TIMEZONE_CHANGED".equals(this.tmpIntent.getAction())) {
            // Time views refresh with false after a timezone change.
            Launcher.callRefreshTimeViews(this.parent.launcher, false);
        }
        else if ("miui.intent.action.ad.PREINSTALL_AD_UPDATING".equals(this.tmpIntent.getAction())) {
            Launcher.callOnPreinstallAdUpdating(this.parent.launcher);
        }
        else if ("android.intent.action.BOOT_COMPLETED".equals(this.tmpIntent.getAction())) {
            // After boot, the security hide items are loaded asynchronously.
            SecurityHide.getSecurityHideItemsAsync();
        }
    }
}
