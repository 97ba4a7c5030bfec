/*
 * Adds the MIUI wallpaper service to the VL compat manager. Once its asynchronous init delivers an
 * instance, colors and previews come from that service. Before then, colors come from the system
 * WallpaperManager and the preview is null. initMiuiWallpaperManager first tears down any previous
 * static instance, then registers the callback when the new instance arrives. onDestroy
 * unregisters it and tears down again.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperColors;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.miui.home.launcher.DeviceConfig;
import com.miui.miwallpaper.IMiuiWallpaperManagerCallback;
import com.miui.miwallpaper.MiuiWallpaperManager;

public class WallpaperManagerCompatVT extends WallpaperManagerCompatVL {
    private MiuiWallpaperManager mMiuiWallpaperManager;
    private IMiuiWallpaperManagerCallback mMiuiWallpaperCallback;

    WallpaperManagerCompatVT(Context context) {
        super(context);
    }

    /**
     * A null colors object gives null, and each missing color component becomes 0 in the compat
     * object.
     */
    private WallpaperColorsCompat convertColorsObject(WallpaperColors colors) {
        if (colors == null) {
            return null;
        }
        Color primary = colors.getPrimaryColor();
        Color secondary = colors.getSecondaryColor();
        Color tertiary = colors.getTertiaryColor();
        return new WallpaperColorsCompat(
                primary != null ? primary.toArgb() : 0,
                secondary != null ? secondary.toArgb() : 0,
                tertiary != null ? tertiary.toArgb() : 0,
                colors.getColorHints());
    }

    public WallpaperColorsCompat getWallpaperColors(int which) {
        // mMiuiWallpaperManager stays null until the init callback runs, so early calls use the
        // system manager.
        if (mMiuiWallpaperManager != null) {
            return convertColorsObject(mMiuiWallpaperManager.getMiuiWallpaperColors(which));
        } else {
            return convertColorsObject(mWm.getWallpaperColors(which));
        }
    }

    public Bitmap getWallpaperPreview() {
        if (mMiuiWallpaperManager != null) {
            // The fold large-screen state picks which preview argument is passed to the service.
            return mMiuiWallpaperManager.getMiuiWallpaperPreview(DeviceConfig.isInFoldDeviceLargeScreen(mContext)
                    ? 1
                    : 4);
        }
        return null;
    }

    public void initMiuiWallpaperManager(IMiuiWallpaperManagerCallback callback) {
        // Destroying the static instance first means a repeated init starts fresh.
        MiuiWallpaperManager.staticDestroy();
        MiuiWallpaperManager.init(mContext, miuiWallpaperManager -> {
            mMiuiWallpaperManager = miuiWallpaperManager;
            // A null callback still stores the manager but registers no listener.
            if (callback != null) {
                mMiuiWallpaperCallback = callback;
                mMiuiWallpaperManager.registerWallpaperChangeListener(mMiuiWallpaperCallback, 1);
            }
        });
    }

    public void onDestroy() {
        // Unregistering happens only if init finished and a callback was registered. The static
        // teardown runs in every case.
        if (mMiuiWallpaperManager != null && mMiuiWallpaperCallback != null) {
            mMiuiWallpaperManager.unRegisterWallpaperChangeListener(mMiuiWallpaperCallback);
        }
        MiuiWallpaperManager.staticDestroy();
    }
}
