package com.miui.home.launcher.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import com.miui.miwallpaper.IMiuiWallpaperManagerCallback;

/**
 * The launcher's way to the wallpaper, one per process: its colours, its image and the commands
 * sent to it. From Android T on (WallpaperManagerCompatVT) the platform wallpaper service gives
 * the colours and previews and calls back when the wallpaper changes; before it
 * (WallpaperManagerCompatVL) Android's WallpaperManager alone does.
 */
public abstract class WallpaperManagerCompat {
    static final String TAG = "Launcher.WallpaperManagerCompat";
    private static WallpaperManagerCompat sInstance;
    private static Context sApplication;

    /** The one of the application context (a new application gets a new one). */
    public static WallpaperManagerCompat getInstance(Context context) {
        synchronized (WallpaperManagerCompat.class) {
            Context app = context.getApplicationContext();
            if (sInstance == null || sApplication != app) {
                sApplication = app;
                sInstance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new WallpaperManagerCompatVT(app) : new WallpaperManagerCompatVL(app);
            }
            return sInstance;
        }
    }

    /** The colours of the wallpaper which (WallpaperManager.FLAG_SYSTEM or FLAG_LOCK); null when unknown. */
    public abstract WallpaperColorsCompat getWallpaperColors(int which);

    /** The home wallpaper's image (a live wallpaper's preview); null when there is none. */
    public abstract Bitmap getCurrentWallpaper();

    /** Sends the command (e.g. WallpaperManager.COMMAND_TAP at x, y) to the wallpaper behind the window. */
    public abstract void sendWallpaperCommand(IBinder windowToken, String command, int x, int y);

    /** Connects to the platform wallpaper service, which then tells callback of wallpaper changes. */
    public abstract void initMiuiWallpaperManager(IMiuiWallpaperManagerCallback callback);

    /** Lets go of the platform wallpaper service. */
    public abstract void onDestroy();
}
