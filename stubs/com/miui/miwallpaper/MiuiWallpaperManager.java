package com.miui.miwallpaper;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the platform wallpaper service's client (com.miui.miwallpaper): one per process,
 * handed over asynchronously by init. Colours and previews come from Android's WallpaperManager,
 * and a registered callback hears of each colour change Android reports for the wallpapers it
 * asked for.
 */
public class MiuiWallpaperManager {
    private static final String TAG = "MiuiWallpaperManager";
    private static MiuiWallpaperManager sInstance;

    /** Receives the manager once it is connected. */
    public interface InitCallback {
        void onInit(MiuiWallpaperManager manager);
    }

    private final Context mContext;
    private final WallpaperManager mWm;
    private final HashMap<IMiuiWallpaperManagerCallback, WallpaperManager.OnColorsChangedListener> mListeners = new HashMap<>();

    private MiuiWallpaperManager(Context context) {
        mContext = context.getApplicationContext();
        mWm = WallpaperManager.getInstance(mContext);
    }

    /** Connects (once per process) and hands the manager to the callback on the main thread. */
    public static void init(Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MiuiWallpaperManager manager;
            synchronized (MiuiWallpaperManager.class) {
                if (sInstance == null) {
                    sInstance = new MiuiWallpaperManager(context);
                }
                manager = sInstance;
            }
            callback.onInit(manager);
        });
    }

    /** Disconnects: the callbacks still registered hear nothing more. */
    public static void staticDestroy() {
        synchronized (MiuiWallpaperManager.class) {
            if (sInstance != null) {
                for (WallpaperManager.OnColorsChangedListener listener : sInstance.mListeners.values()) {
                    sInstance.mWm.removeOnColorsChangedListener(listener);
                }
                sInstance.mListeners.clear();
                sInstance = null;
            }
        }
    }

    /** The colours of the wallpaper which (WallpaperManager.FLAG_SYSTEM, FLAG_LOCK); null when unknown. */
    public WallpaperColors getMiuiWallpaperColors(int which) {
        return mWm.getWallpaperColors(which);
    }

    /**
     * An image of the home wallpaper; null when there is none to draw. which names the preview's
     * cut (1 for a large screen, 4 for a phone); this stand-in gives the whole wallpaper for both.
     */
    public Bitmap getMiuiWallpaperPreview(int which) {
        Drawable drawable = mWm.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** From now on the callback hears of colour changes of the wallpapers in which. */
    public void registerWallpaperChangeListener(IMiuiWallpaperManagerCallback callback, int which) {
        WallpaperManager.OnColorsChangedListener listener = (colors, changed) -> {
            if ((changed & which) == 0) {
                return;
            }
            try {
                callback.onWallpaperChanged(colors, mContext.getPackageName(), Process.myUserHandle().hashCode());
            } catch (RemoteException e) {
                Log.w(TAG, "onWallpaperChanged", e);
            }
        };
        mListeners.put(callback, listener);
        mWm.addOnColorsChangedListener(listener, new Handler(Looper.getMainLooper()));
    }

    public void unRegisterWallpaperChangeListener(IMiuiWallpaperManagerCallback callback) {
        WallpaperManager.OnColorsChangedListener listener = mListeners.remove(callback);
        if (listener != null) {
            mWm.removeOnColorsChangedListener(listener);
        }
    }
}
