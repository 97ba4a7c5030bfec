package com.miui.home.launcher.wallpaper;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.miwallpaper.IMiuiWallpaperManagerCallback;

import java.lang.ref.WeakReference;

/**
 * The wallpaper through Android's WallpaperManager alone. Below Android T there is no platform
 * wallpaper service to connect to: the wallpaper broadcasts tell the launcher of changes.
 */
public class WallpaperManagerCompatVL extends WallpaperManagerCompat {
    final Context mContext;
    final WallpaperManager mWm;

    WallpaperManagerCompatVL(Context context) {
        mContext = context;
        mWm = WallpaperManager.getInstance(context);
    }

    @Override
    public WallpaperColorsCompat getWallpaperColors(int which) {
        WallpaperColors colors = mWm.getWallpaperColors(which);
        if (colors == null) {
            return null;
        }
        return new WallpaperColorsCompat(colors.getPrimaryColor().toArgb(),
                colors.getSecondaryColor() != null ? colors.getSecondaryColor().toArgb() : 0,
                colors.getTertiaryColor() != null ? colors.getTertiaryColor().toArgb() : 0,
                colors.getColorHints());
    }

    @Override
    public Bitmap getCurrentWallpaper() {
        Bitmap preview = getWallpaperPreview();
        if (preview != null) {
            return preview;
        }
        try {
            return WallpaperCompat.of(mWm.getWallpaperInfo()).getWallpaperBitmap(mWm);
        } catch (RuntimeException e) {
            Log.e(TAG, "getCurrentWallpaper", e);
            return null;
        }
    }

    /** The platform service's preview of the wallpaper; below T there is none. */
    public Bitmap getWallpaperPreview() {
        return null;
    }

    /**
     * Sent from the background thread: the window may be gone by then, and the runnable holds its
     * token weakly so as not to keep it.
     */
    @Override
    public void sendWallpaperCommand(IBinder windowToken, String command, int x, int y) {
        BackgroundThread.post(new WallpaperManagerCompatVL$SendWallpaperCommand(this, new WeakReference<>(windowToken), command, x, y));
    }

    /** Below T there is no platform service: the broadcasts alone tell of changes. */
    @Override
    public void initMiuiWallpaperManager(IMiuiWallpaperManagerCallback callback) {
        Log.i(TAG, "no platform wallpaper service below T");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "no platform wallpaper service below T");
    }
}
