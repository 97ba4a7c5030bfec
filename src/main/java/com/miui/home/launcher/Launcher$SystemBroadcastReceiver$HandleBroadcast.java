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

/**
 * Handles one captured broadcast; only the first matching action branch runs, and unknown actions
 * are ignored.
 */
class Launcher$SystemBroadcastReceiver$HandleBroadcast implements Runnable {
    final Launcher$SystemBroadcastReceiver parent;
    final Context val$context;
    final Intent val$tmpIntent;

    Launcher$SystemBroadcastReceiver$HandleBroadcast(final Launcher$SystemBroadcastReceiver parent, final Intent val$tmpIntent, final Context val$context) {
        this.parent = parent;
        this.val$tmpIntent = val$tmpIntent;
        this.val$context = val$context;
    }

    public void updateShortcut(Intent intent) {
        Launcher.callUpdateShortcut(this.parent.this$0, intent);
    }

    @Override
    public void run() {
        if ("android.intent.action.USER_PRESENT".equals(this.val$tmpIntent.getAction())) {
            Launcher.callUpdateLockWallpaper(this.parent.this$0, false);
            Launcher.callOnUserPresent(this.parent.this$0);
            this.parent.this$0.mUnlockAnimationStateMachine.onUserPresent();
            // Back gesture status is re-sent only for full-screen gestures without recents support
            // while a feed or assistant overlay is shown.
            if (DeviceConfig.usingFsGesture() && !DeviceConfig.isSupportRecentsAndFsGesture() && (this.parent.this$0.isInState(LauncherState.FEED_OVERLAY_STATE) || this.parent.this$0.isInState(LauncherState.ASSISTANT_OVERLAY_STATE))) {
                this.parent.this$0.notifyBackGestureStatus();
            }
        }
        else if ("android.intent.action.SCREEN_OFF".equals(this.val$tmpIntent.getAction())) {
            // On screen off an open folder closes without animation, unless callIsFolderAnimating or
            // callIsDragging holds or editing is active.
            if (!Launcher.callIsFolderAnimating(this.parent.this$0) && this.parent.this$0.isFolderShowing() && !Launcher.callIsDragging(this.parent.this$0) && !this.parent.this$0.isInEditing()) {
                this.parent.this$0.closeFolder(false);
            }
            if (this.parent.this$0.isInState(LauncherState.OVERVIEW)) {
                // Overview drops to the normal state, unanimated, before the screen returns.
                Launcher.stateManagerOf(this.parent.this$0).goToState(LauncherState.NORMAL, false);
            }
            this.parent.this$0.mUnlockAnimationStateMachine.onScreenOffFromReceiver();
            AppPredictHelper.INSTANCE.getAppPredictFromService(true);
        }
        else if ("android.intent.action.SYSTEM_UI_VISIBILITY_CHANGED".equals(this.val$tmpIntent.getAction())) {
            if (LauncherUtils.isResumed(this.parent.this$0)) {
                // A missing is_show counts as false, so threads resume; nothing changes unless the
                // launcher is resumed.
                if (this.val$tmpIntent.getBooleanExtra("is_show", false)) {
                    MamlUtils.setGlobalThreadPause(true);
                }
                else {
                    MamlUtils.setGlobalThreadPause(false);
                }
            }
        }
        else if ("android.miui.REQUEST_LOCKSCREEN_WALLPAPER".equals(this.val$tmpIntent.getAction())) {
            // Only senders signed like this app may request lock wallpaper changes; others are
            // ignored without reply.
            if (!Utilities.isSameSignatureWhitHome(this.parent.this$0, LauncherUtils.getSender(this.val$tmpIntent))) {
                return;
            }
            final String stringExtra = this.val$tmpIntent.getStringExtra("wallpaperInfo");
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
                // A parsed uri is loaded asynchronously, with the raw json passed along.
                if (parse != null) {
                    new Launcher$SystemBroadcastReceiver$HandleBroadcast$SetLockWallpaperTask(this, stringExtra).execute(new Uri[] { parse });
                }
                else {
                    // Unparsable json or an empty uri reports failure with
                    // set_lock_wallpaper_result false.
                    final Intent intent = new Intent("com.miui.keyguard.setwallpaper");
                    intent.putExtra("set_lock_wallpaper_result", false);
                    this.parent.this$0.sendBroadcast(intent);
                }
            }
            else if (this.val$tmpIntent.hasExtra("showTime")) {
                final long longExtra = this.val$tmpIntent.getLongExtra("showTime", 0L);
                Launcher.callOnLockWallpaperShowTime(this.parent.this$0, longExtra);
            }
            else {
                Launcher.callUpdateLockWallpaper(this.parent.this$0, true);
            }
        }
        else if ("miui.intent.action.MIUI_REGION_CHANGED".equals(this.val$tmpIntent.getAction())) {
            Launcher.modelOf(this.parent.this$0).forceReload(this.parent.this$0.getApplicationContext(), Launcher.isVisibleOf(this.parent.this$0));
        }
        else if ("my.intent.REBOOT_MIUIHOME".equals(this.val$tmpIntent.getAction())) {
            // Kills this process, so nothing after this call runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else if ("com.xiaomi.mihomemanager.clearMiuiHome".equals(this.val$tmpIntent.getAction()) && "com.xiaomi.mihomemanager".equals(LauncherUtils.getSender(this.val$tmpIntent))) {
            Utilities.clearApplicationUserData(this.val$context);
        }
        else if ("android.intent.action.USER_FOREGROUND".equals(this.val$tmpIntent.getAction())) {
            Launcher.callOnUserForeground(this.parent.this$0);
            Utilities.registerAppTransitionAnimationHelper(Application.getInstance(), Launcher.appTransitionAnimationHelperOf(this.parent.this$0));
        }
        else if ("com.android.launcher.action.UPDATE_SHORTCUT".equals(this.val$tmpIntent.getAction())) {
            // Shortcut updates are handled on the background thread with the same intent.
            BackgroundThread.post(new LauncherRunIntentRunnable(this, this.val$tmpIntent));
        }
        else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(this.val$tmpIntent.getAction())) {
            // The network check runs asynchronously; this handler does not wait for it.
            DeviceConfig.checkIsNetworkConnectedAsync();
        }
        else if ("android.intent.action.TIMEZONE_CHANGED".equals(this.val$tmpIntent.getAction())) {
            Launcher.callRefreshTimeViews(this.parent.this$0, false);
        }
        else if ("miui.intent.action.ad.PREINSTALL_AD_UPDATING".equals(this.val$tmpIntent.getAction())) {
            Launcher.callOnPreinstallAdUpdating(this.parent.this$0);
        }
        else if ("android.intent.action.BOOT_COMPLETED".equals(this.val$tmpIntent.getAction())) {
            SecurityHide.getSecurityHideItemsAsync();
        }
    }
}
