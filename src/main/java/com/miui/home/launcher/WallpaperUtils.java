package com.miui.home.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.miui.launcher.utils.MiuiSettingsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

    /**
     * The home screen's wallpaper is light (its colours ask for dark text over it), so what lies
     * on it is drawn dark.
     */
    public static boolean hasAppliedLightWallpaper() {
        android.app.WallpaperColors colors = WallpaperManager.getInstance(Application.getInstance()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        return colors != null && (colors.getColorHints() & android.app.WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
    }

    /** Where the user's own lock screen wallpaper is kept while a provider's wallpapers replace it. */
    private static File getLockScreenSrcBackupFile(Context context) {
        return new File(context.getFilesDir(), "lock_screen_src_backup");
    }

    /**
     * Keeps a copy of the lock screen's own wallpaper, so that it can come back once the provider
     * that replaces it is gone. A lock screen that shows the home wallpaper has none to keep.
     */
    public static void backupLockScreenSrc(Context context) {
        try (ParcelFileDescriptor lockWallpaper = WallpaperManager.getInstance(context).getWallpaperFile(WallpaperManager.FLAG_LOCK)) {
            if (lockWallpaper == null) {
                Log.i("WallpaperUtils", "backupLockScreenSrc: no lock screen wallpaper of its own");
                return;
            }
            try (InputStream in = new FileInputStream(lockWallpaper.getFileDescriptor())) {
                Files.copy(in, getLockScreenSrcBackupFile(context).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException | SecurityException e) {
            Log.w("WallpaperUtils", "backupLockScreenSrc failed", e);
        }
    }

    /** Sets the kept lock screen wallpaper again and drops the copy; without a copy nothing changes. */
    public static void restoreLockScreenSrc(Context context) {
        File backup = getLockScreenSrcBackupFile(context);
        if (!backup.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(backup)) {
            WallpaperManager.getInstance(context).setStream(in, null, true, WallpaperManager.FLAG_LOCK);
            backup.delete();
        } catch (IOException | SecurityException e) {
            Log.w("WallpaperUtils", "restoreLockScreenSrc failed", e);
        }
    }

    /** The lock screen keeps the system's style (mode 0) rather than one a theme brought. */
    public static boolean isDefaultLockStyle() {
        return Settings.System.getInt(Application.getInstance().getContentResolver(), MiuiSettingsUtils.KEY_LOCK_SCREEN_MODE, 0) == 0;
    }
}
