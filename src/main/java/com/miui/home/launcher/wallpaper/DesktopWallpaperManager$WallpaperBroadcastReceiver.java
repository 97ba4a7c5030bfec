/*
 * Listens for broadcasts and, for three wallpaper-change actions, asks the owning
 * DesktopWallpaperManager to re-adapt the home screen asynchronously. onReceive calls the tracing
 * wrapper, which calls back into doOnReceive.
 */
package com.miui.home.launcher.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class WallpaperBroadcastReceiver extends BroadcastReceiver {
    final  DesktopWallpaperManager wallpaperManager;

    WallpaperBroadcastReceiver(DesktopWallpaperManager wallpaperManager) {
        this.wallpaperManager = wallpaperManager;
    }

    final void doOnReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("Launcher_DesktopWallpaperManager", "receive broadcast: " + action);
        // Every received action is logged, but only these three trigger adaptation. Any other
        // action is ignored after logging.
        if ("android.intent.action.WALLPAPER_CHANGED".equals(action) || "miui.gallery.action.WALLPAPER_CHANGED".equals(action) || "android.intent.action.UPDATE_DESKTOP_VIDEO_WALLPAPER".equals(action)) {
            wallpaperManager.adaptHomeToWallpaperAsync();
        }
    }

    public void onReceive(Context context, Intent intent) {
        DesktopWallpaperManager$WallpaperBroadcastReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }
}
