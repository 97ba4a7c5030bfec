package com.miui.home.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.wallpaper.WallpaperManagerCompat;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * What the lock screen shows: which provider supplies its wallpaper, whether that wallpaper is a
 * live one and whether the lock screen keeps the system's own style; and whether the home screen
 * shows for a light wallpaper (dark titles) or a dark one (light titles).
 */
public class WallpaperUtils {
    /** A view that changes its colours with the wallpaper: told each time light and dark swap. */
    public interface WallpaperColorChangedListener {
        void onWallpaperColorChanged();
    }

    private static volatile boolean sHasAppliedLightWallpaper;

    /** Whether the wallpaper under the home screen's search bar is light (the bar then draws dark). */
    public static boolean isSearchBarAreaLight() {
        return hasAppliedLightWallpaper();
    }

    /** The home screen shows for a light wallpaper: its titles are dark. */
    public static boolean hasAppliedLightWallpaper() {
        return sHasAppliedLightWallpaper;
    }

    /** Records whether the home screen now shows for a light wallpaper; true when that changed. */
    public static boolean applyLightWallpaper(boolean light) {
        boolean changed = sHasAppliedLightWallpaper != light;
        sHasAppliedLightWallpaper = light;
        return changed;
    }

    /**
     * Tells the views under group that the wallpaper's colours changed: a view that listens takes
     * care of its own children; the children of any other group are asked in turn.
     */
    public static void varyViewGroupByWallpaper(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WallpaperColorChangedListener) {
                ((WallpaperColorChangedListener) child).onWallpaperColorChanged();
            } else if (child instanceof ViewGroup) {
                varyViewGroupByWallpaper((ViewGroup) child);
            }
        }
    }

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

    /**
     * Tells the lock screen its wallpaper file (/data/system/theme/lock_wallpaper) was replaced;
     * autoChange: by a provider that changes it by itself rather than by the user.
     */
    static void sendSetLockWallpaperResult(boolean autoChange) {
        Intent intent = new Intent("com.miui.keyguard.setwallpaper");
        intent.putExtra("set_lock_wallpaper_result", true);
        intent.putExtra("autoChange", autoChange);
        Application.getInstance().sendBroadcast(intent);
    }

    /**
     * Draws a preview of the default screen: the wallpaper over the whole canvas (withWallpaper),
     * then each view of views where the workspace shows it, then the dock (withHotSeats) below.
     */
    public static void drawDefaultScreenPreview(List views, Workspace workspace, Launcher launcher, boolean withWallpaper, boolean withHotSeats, Canvas canvas) {
        if (withWallpaper) {
            Bitmap wallpaper = WallpaperManagerCompat.getInstance(launcher).getCurrentWallpaper();
            if (wallpaper != null) {
                canvas.drawBitmap(wallpaper, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        }
        int[] origin = new int[2];
        workspace.getLocationInWindow(origin);
        for (Object view : views) {
            drawAt((View) view, origin, canvas);
        }
        if (withHotSeats) {
            drawAt(launcher.getHotSeats(), origin, canvas);
        }
    }

    private static void drawAt(View view, int[] origin, Canvas canvas) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        canvas.save();
        canvas.translate(location[0] - origin[0], location[1] - origin[1]);
        view.draw(canvas);
        canvas.restore();
    }
}
