/*
 * Produces a preview bitmap for the current live wallpaper. The wallpaper service's class name
 * picks the source. Three known services use fixed preview files, read only if the file exists,
 * and a fourth uses a content URI. Previews are decoded at about a third of the device's width and
 * height. If nothing loads, an unmatched service included, the result falls back to the
 * wallpaper's own thumbnail, or null when that is not a BitmapDrawable.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.Utilities;

import java.io.File;

public class WallpaperCompatLive extends WallpaperCompat {

    private static final Uri GALLERY_WALLPAPER_PREVIEW_URI = Uri.parse("content://com.mfashiongallery.emag.file/dkmgs/wallpaper");

    private WallpaperInfo mInfo;

    /**
     * The info may be null. getWallpaperBitmap then goes straight to the fallback, which returns
     * null.
     */
    WallpaperCompatLive(WallpaperInfo wallpaperInfo) {
        mInfo = wallpaperInfo;
    }

    /**
     * Only a thumbnail that is a BitmapDrawable can be returned. Any other drawable type gives
     * null.
     */
    private Bitmap getDefaultLiveWallpaper(WallpaperInfo wallpaperInfo) {
        if (wallpaperInfo != null) {
            Drawable previewDrawable = wallpaperInfo.loadThumbnail(Application.getInstance().getPackageManager());
            if (previewDrawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) previewDrawable).getBitmap();
            }
        }
        return null;
    }

    private boolean isImageFileExist(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Example: a 1080x2400 device requests a 360x800 decode. Any decode exception is logged and
     * yields null, which sends the caller to the thumbnail fallback.
     */
    private static Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            int screenWidth = DeviceConfig.getDeviceWidth();
            int screenHeight = DeviceConfig.getDeviceHeight();
            bitmap = Utilities.decodeSampledBitmapFromUri(uri, screenWidth / 3, screenHeight / 3);
        } catch (Exception e) {
            Log.e("Launcher_LiveWallpaper", "loadBitmap, decode image error", e);
        }
        return bitmap;
    }

    public Bitmap getWallpaperBitmap(WallpaperManager wallpaperManager) {
        Bitmap previewBitmap = null;

        // The label is used only in the log line below.
        String livePaperClassName = "";
        if (mInfo != null) {
            String serviceName = mInfo.getServiceName();
            if ("com.miui.miwallpaper.MiWallpaper".equals(serviceName)) { // mi wallpaper
                if (isImageFileExist("/data/system/theme/miwallpaper_preview")) {
                    previewBitmap = loadBitmap(Uri.fromFile(new File("/data/system/theme/miwallpaper_preview")));
                    livePaperClassName = "mi wallpaper";
                }
            } else if ("com.miui.miwallpaper.superwallpaper.MamlSuperWallpaper".equals(serviceName)) { // mi super wallpaper
                if (isImageFileExist("/data/system/theme_magic/super_wallpaper_preview")) {
                    previewBitmap = loadBitmap(Uri.fromFile(new File("/data/system/theme_magic/super_wallpaper_preview")));
                    livePaperClassName = "mi super wallpaper";
                }
            } else if ("com.android.thememanager.service.VideoWallpaperService".equals(serviceName)) { // Video wallpaper
                if (isImageFileExist("/data/system/theme_magic/video/video_wallpaper_desktop_thumbnail.jpg")) {
                    previewBitmap = loadBitmap(Uri.fromFile(new File("/data/system/theme_magic/video/video_wallpaper_desktop_thumbnail.jpg")));
                    livePaperClassName = "video wallpaper";
                }
            } else if ("com.mfashiongallery.emag.wallpaper.DesktopWallpaperService".equals(serviceName)) { // gallery wallpaper
                // Unlike the file-based sources, this content URI is not checked before decoding.
                // A failed decode returns null and leads to the fallback.
                previewBitmap = loadBitmap(GALLERY_WALLPAPER_PREVIEW_URI);
                livePaperClassName = "gallery wallpaper";
            }

            // A null preview, whether from a missing file, a failed decode or an unmatched service
            // name, falls through to the default thumbnail.
            if (previewBitmap != null) {
                Log.d("Launcher_LiveWallpaper", "current wallpaper is:" + livePaperClassName + ", serviceName=" + serviceName);
                return previewBitmap;
            }
        }

        Log.d("Launcher_LiveWallpaper", "current wallpaper is default live wallpaper");
        return getDefaultLiveWallpaper(mInfo);
    }
}
