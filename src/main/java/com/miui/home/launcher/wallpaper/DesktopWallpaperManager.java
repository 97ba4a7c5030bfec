package com.miui.home.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.uioverrides.WallpaperColorInfo;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.ArrayList;

/**
 * Keeps the running launcher readable on its wallpaper. It hears of wallpaper changes from the
 * system's broadcasts (WallpaperBroadcastReceiver), from the platform wallpaper service's callback
 * (MiuiWallpaperManagerCallback) and from the setting that records a live wallpaper (observer
 * DesktopWallpaperManager$LiveWallpaperObserver). Each time it reads the wallpaper's colours on the background thread;
 * when the home screen should now show for a light wallpaper instead of a dark one (or back), the
 * launcher's views and the listeners added here are told, on the main thread.
 */
public class DesktopWallpaperManager {
    private static final String TAG = "Launcher_DesktopWallpaperManager";
    private final Launcher mLauncher;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final WallpaperBroadcastReceiver mReceiver;
    private final ContentObserver mLiveWallpaperObserver;
    private final ArrayList<WallpaperUtils.WallpaperColorChangedListener> mListeners = new ArrayList<>();

    /** Starts listening for the launcher and adapts the home screen to the wallpaper it finds. */
    public DesktopWallpaperManager(Launcher launcher) {
        mLauncher = launcher;
        mReceiver = new WallpaperBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.WALLPAPER_CHANGED");
        filter.addAction("miui.gallery.action.WALLPAPER_CHANGED");
        filter.addAction("android.intent.action.UPDATE_DESKTOP_VIDEO_WALLPAPER");
        launcher.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        mLiveWallpaperObserver = new DesktopWallpaperManager$LiveWallpaperObserver(this, BackgroundThread.getHandler());
        launcher.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(MiuiSettingsUtils.CURRENT_LIVE_WALLPAPER_PACKAGENAME), false, mLiveWallpaperObserver);
        WallpaperManagerCompat.getInstance(launcher).initMiuiWallpaperManager(new MiuiWallpaperManagerCallback(this));
        adaptHomeToWallpaperAsync();
    }

    /** Stops listening; the launcher is going away. */
    public void onDestroy() {
        mLauncher.unregisterReceiver(mReceiver);
        mLauncher.getContentResolver().unregisterContentObserver(mLiveWallpaperObserver);
        WallpaperManagerCompat.getInstance(mLauncher).onDestroy();
        mListeners.clear();
    }

    /** Told on the main thread each time the home screen changes between light and dark wallpaper. */
    public void addOnWallpaperColorChangedListener(WallpaperUtils.WallpaperColorChangedListener listener) {
        mListeners.add(listener);
    }

    /** Reads the wallpaper's colours on the background thread and adapts the home screen to them. */
    public void adaptHomeToWallpaperAsync() {
        BackgroundThread.post(() -> adaptHomeToWallpaper(mLauncher));
    }

    /**
     * A wallpaper on which dark text reads is light: the home screen then shows dark titles. Runs
     * on the background thread; the views change on the main thread.
     */
    private void adaptHomeToWallpaper(Context context) {
        WallpaperColorsCompat colors = WallpaperManagerCompat.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        WallpaperColorInfo.getInstance().update(colors);
        boolean light = colors != null && colors.supportsDarkText();
        Log.d(TAG, "wallpaper colors " + colors + ", light " + light);
        mMainHandler.post(() -> onWallpaperLightnessKnown(light));
    }

    private void onWallpaperLightnessKnown(boolean light) {
        if (!WallpaperUtils.applyLightWallpaper(light) || mLauncher.isDestroyed()) {
            return;
        }
        WallpaperUtils.varyViewGroupByWallpaper(mLauncher.getDragLayer());
        for (WallpaperUtils.WallpaperColorChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onWallpaperColorChanged();
        }
    }

    static Context launcherOf(DesktopWallpaperManager manager) {
        return manager.mLauncher;
    }

    static void callAdaptHomeToWallpaper(DesktopWallpaperManager manager, Context context) {
        manager.adaptHomeToWallpaper(context);
    }
}
