/*
 * When the lock wallpaper provider setting changes, updates the current wallpaper info against
 * this app's preference uri. Then, depending on the provider, it restores the lock screen source,
 * or backs it up and updates the lock wallpaper.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.launcher.utils.PortableUtils;

class Launcher$LockWallpaperProviderObserver extends ContentObserver {
    final Launcher outer;

    Launcher$LockWallpaperProviderObserver(final Launcher launcher, final Handler handler) {
        super(handler);
        this.outer = launcher;
    }

    @Override
    public void onChange(final boolean b) {
        if (this.outer.isDestroyed()) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("content://");
        sb.append(LauncherSettings.AUTHORITY);
        sb.append("/");
        sb.append("preference");
        final String string = sb.toString();
        PortableUtils.updateCurrentWallpaperInfo(this.outer, "", string);
        final String lockWallpaperProvider = WallpaperUtils.getLockWallpaperProvider(this.outer);
        // Without a provider, callRestoreLockScreenSrc runs only when wallpaper backup is unsupported; the
        // none_provider value does nothing further.
        if (lockWallpaperProvider == null) {
            if (!ApplicationConfig.isWallpaperSupportBackup()) {
                Launcher.callRestoreLockScreenSrc(this.outer);
            }
        }
        else if (!lockWallpaperProvider.equals("com.miui.home.none_provider")) {
            // The source is backed up only when wallpaper backup is unsupported and the default
            // lock style is in use; callUpdateLockWallpaper with true runs either way.
            if (!ApplicationConfig.isWallpaperSupportBackup() && WallpaperUtils.isDefaultLockStyle()) {
                WallpaperUtils.backupLockScreenSrc(this.outer);
            }
            Launcher.callUpdateLockWallpaper(this.outer, true);
        }
    }
}
