/*
 * Moves a lock-screen wallpaper file into /data/system/theme/lock_wallpaper on a background
 * thread, waiting for the launcher to exist, then sets the file's permissions and tells the lock
 * screen through WallpaperUtils.sendSetLockWallpaperResult.
 */
package com.miui.home.launcher;

import android.os.Build;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.ThemeUtils;

import java.io.File;

import miui.theme.ThemeFileUtils;

class WallpaperUtils$CopyLockWallpaper implements Runnable {
    final String src;
    final boolean autoChange;

    WallpaperUtils$CopyLockWallpaper(String src, boolean autoChange) {
        this.src = src;
        this.autoChange = autoChange;
    }

    public void run() {
        if (Application.getLauncher() == null) {
            // With no launcher yet, this same runnable is posted again 100 ms later, so it keeps
            // retrying until one exists.
            BackgroundThread.postDelayed(this, 100L);
        } else {
            new File("/data/system/theme/").mkdirs();
            new File("/data/system/theme/lock_wallpaper").delete();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The copy and the removal of src run only from Android P on.
                ThemeFileUtils.copy(this.src, "/data/system/theme/lock_wallpaper");
                ThemeFileUtils.remove(this.src);
            }
            ThemeUtils.updateFilePermissionWithThemeContext("/data/system/theme/lock_wallpaper");
            WallpaperUtils.sendSetLockWallpaperResult(this.autoChange);
        }
    }
}
