package com.miui.home;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The wallpaper service as the tests see it: Robolectric's own shadow of WallpaperManager needs a
 * class of a newer SDK than the one the tests run on, so this one (set for every test in
 * robolectric.properties) keeps the lock wallpaper set, and the home wallpaper, whose colours it
 * works out as the wallpaper service does.
 */
@Implements(WallpaperManager.class)
public class ShadowLockWallpaperManager {
    public static byte[] sLockWallpaper;
    private static byte[] sHomeWallpaper;

    /** Forgets the wallpapers set (a test that sets one calls it when done). */
    public static void reset() {
        sLockWallpaper = null;
        sHomeWallpaper = null;
    }

    @Implementation
    protected WallpaperColors getWallpaperColors(int which) {
        byte[] image = (which & WallpaperManager.FLAG_LOCK) != 0 ? sLockWallpaper : sHomeWallpaper;
        return image == null ? null : WallpaperColors.fromBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
    }

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        data.transferTo(out);
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            sLockWallpaper = out.toByteArray();
        }
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            sHomeWallpaper = out.toByteArray();
        }
        return 1;
    }
}
