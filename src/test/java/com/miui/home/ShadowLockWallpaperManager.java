package com.miui.home;

import android.app.WallpaperManager;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The wallpaper service as the tests see it: Robolectric's own shadow of WallpaperManager needs a
 * class of a newer SDK than the one the tests run on, so this one keeps the lock wallpaper set and
 * tells the home wallpaper's colours (none known unless a test sets them). Every test uses it
 * (robolectric.properties).
 */
@Implements(WallpaperManager.class)
public class ShadowLockWallpaperManager {
    public static byte[] sLockWallpaper;
    public static android.app.WallpaperColors sWallpaperColors;

    @Implementation
    protected android.app.WallpaperColors getWallpaperColors(int which) {
        return sWallpaperColors;
    }

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        data.transferTo(out);
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            sLockWallpaper = out.toByteArray();
        }
        return 1;
    }
}
