package com.miui.launcher.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * What the launcher hands on to the lock screen about its wallpaper, kept in the system settings
 * where the keyguard reads it.
 */
public class PortableUtils {
    /**
     * Records the lock screen wallpaper shown now: its info (the wallpaper json of the keyguard's
     * requests, empty when none is known) and the uri of the provider that serves it.
     */
    public static void updateCurrentWallpaperInfo(Context context, String wallpaperInfo, String providerUri) {
        ContentResolver resolver = context.getContentResolver();
        Settings.System.putString(resolver, "lock_wallpaper_current_info", wallpaperInfo);
        Settings.System.putString(resolver, "lock_wallpaper_current_provider_uri", providerUri);
    }
}
