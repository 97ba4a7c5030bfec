/*
 * Holds a single process-wide dark-wallpaper flag. The instance is created lazily under a lock,
 * and update refreshes the flag from the wallpaper colour hints.
 */
package com.miui.home.launcher.uioverrides;

import com.miui.home.launcher.wallpaper.WallpaperColorsCompat;

public class WallpaperColorInfo {
    private static WallpaperColorInfo sInstance;
    private static final Object sInstanceLock = new Object();
    private boolean mIsDark;

    public static WallpaperColorInfo getInstance() {
        WallpaperColorInfo wallpaperColorInfo;
        // The lock makes concurrent first calls share one instance.
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new WallpaperColorInfo();
            }
            wallpaperColorInfo = sInstance;
        }
        return wallpaperColorInfo;
    }

    public boolean isDark() {
        return this.mIsDark;
    }

    public void update(WallpaperColorsCompat wallpaperColorsCompat) {
        boolean z = false;
        // The flag is true only when bit value 2 is set in the hints, so hints 3 give true and
        // hints 1 give false; a null argument clears it.
        if (wallpaperColorsCompat != null && (wallpaperColorsCompat.getColorHints() & 2) > 0) {
            z = true;
        }
        this.mIsDark = z;
    }
}
