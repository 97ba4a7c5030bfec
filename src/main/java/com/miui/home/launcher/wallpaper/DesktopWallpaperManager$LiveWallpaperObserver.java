/*
 * Re-reads the wallpaper's colours whenever the observed setting changes, handing the manager's
 * own launcher to its adaptHomeToWallpaper; the manager registers it with the background thread's
 * handler, so the colour read stays off the main thread.
 */
package com.miui.home.launcher.wallpaper;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * onChange runs on the Handler passed to the constructor.
 */
class DesktopWallpaperManager$LiveWallpaperObserver extends ContentObserver {
    final DesktopWallpaperManager wallpaperManager;

    DesktopWallpaperManager$LiveWallpaperObserver(DesktopWallpaperManager wallpaperManager, Handler handler) {
        super(handler);
        this.wallpaperManager = wallpaperManager;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored: every change triggers a fresh read.
        DesktopWallpaperManager.callAdaptHomeToWallpaper(wallpaperManager, DesktopWallpaperManager.launcherOf(wallpaperManager));
    }
}
