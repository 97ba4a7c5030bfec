package com.miui.home.launcher;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * What the lock screen shows: which provider supplies its wallpaper, whether that wallpaper is a
 * live one and whether the lock screen keeps the system's own style.
 */
public class WallpaperUtils {
    /**
     * The authority of the app that supplies the lock-screen wallpaper, as the system records it;
     * null when none is recorded.
     */
    public static String getLockWallpaperProvider(Context context) {
        return Settings.System.getString(context.getContentResolver(), MiuiSettingsUtils.LOCK_WALLPAPER_PROVIDER_AUTHORITY);
    }

    /**
     * A live wallpaper is set (the system records its package), and it shows on the lock screen
     * as well.
     */
    public static boolean isKeyguardShowLiveWallpaper() {
        return !TextUtils.isEmpty(Settings.System.getString(Application.getInstance().getContentResolver(),
                MiuiSettingsUtils.CURRENT_LIVE_WALLPAPER_PACKAGENAME));
    }

    /** The lock screen keeps the system's style (mode 0) rather than one a theme brought. */
    public static boolean isDefaultLockStyle() {
        return Settings.System.getInt(Application.getInstance().getContentResolver(), MiuiSettingsUtils.KEY_LOCK_SCREEN_MODE, 0) == 0;
    }
}
