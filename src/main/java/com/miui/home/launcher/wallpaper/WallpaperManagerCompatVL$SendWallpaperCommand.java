/*
 * Carries one command from WallpaperManagerCompatVL.sendWallpaperCommand to the background thread:
 * the fields capture the command and its coordinates, and run resolves the weak token and forwards
 * them to Android's WallpaperManager held in the owner's mWm.
 */
package com.miui.home.launcher.wallpaper;

import android.os.IBinder;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Sends a wallpaper command for a window without keeping that window's token alive.
 */
class WallpaperManagerCompatVL$SendWallpaperCommand implements Runnable {
    final  WallpaperManagerCompatVL wallpaperManagerCompat;
    final String command;
    final int x;
    final int y;
    /**
     * Raw WeakReference, so get() needs the cast in run.
     */
    final WeakReference weakWindowToken;

    WallpaperManagerCompatVL$SendWallpaperCommand(WallpaperManagerCompatVL wallpaperManagerCompat, WeakReference weakReference, String command, int x, int y) {
        this.wallpaperManagerCompat = wallpaperManagerCompat;
        weakWindowToken = weakReference;
        this.command = command;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // Any exception is only logged, so a failed command cannot escape onto the background
        // thread.
        try {
            IBinder windowToken = (IBinder) weakWindowToken.get();
            // If the token has been collected, the command is dropped.
            if (windowToken != null) {
                // The trailing 0 and null fill WallpaperManager.sendWallpaperCommand's z
                // coordinate and extras Bundle.
                wallpaperManagerCompat.mWm.sendWallpaperCommand(windowToken, command, x, y, 0, null);
            }
        } catch (Exception e) {
            Log.e(WallpaperManagerCompat.TAG, "sendWallPaperCommand error", e);
        }
    }
}
