/*
 * Receives wallpaper-change callbacks from the MIUI wallpaper service and triggers an asynchronous
 * home-screen re-adapt. The manager is held weakly, so this callback does not keep it reachable.
 * After the manager is collected, notifications are ignored.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperColors;
import android.os.RemoteException;

import com.miui.miwallpaper.IMiuiWallpaperManagerCallback;

import java.lang.ref.WeakReference;

public class MiuiWallpaperManagerCallback extends IMiuiWallpaperManagerCallback.Stub {
    private final WeakReference<DesktopWallpaperManager> wallpaperManagerWeakReference;

    public MiuiWallpaperManagerCallback(DesktopWallpaperManager wallpaperManager) {
        wallpaperManagerWeakReference = new WeakReference<>(wallpaperManager);
    }

    @Override
    public void onWallpaperChanged(WallpaperColors colors, String pkgName, int userId) throws RemoteException {
        if (wallpaperManagerWeakReference.get() != null) {
            wallpaperManagerWeakReference.get().adaptHomeToWallpaperAsync();
        }
    }
}
