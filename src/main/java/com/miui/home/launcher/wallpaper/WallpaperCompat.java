package com.miui.home.launcher.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The home wallpaper as an image. This class reads a still wallpaper; WallpaperCompatLive reads
 * the preview of a live one.
 */
public class WallpaperCompat {

    /** The one that reads the wallpaper described by info: a live one's, or (info null) a still one's. */
    public static WallpaperCompat of(WallpaperInfo info) {
        return info != null ? new WallpaperCompatLive(info) : new WallpaperCompat();
    }

    /** The wallpaper's image; null when the wallpaper manager gives none that is a bitmap. */
    public Bitmap getWallpaperBitmap(WallpaperManager wallpaperManager) {
        Drawable drawable = wallpaperManager.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
