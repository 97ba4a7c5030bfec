/*
 * Decides when the clock gadgets should show a dual clock and rebuilds their saved backups to
 * match. shouldUseDualClock requires the auto_dual_clock setting on Android P or later and a
 * resident time zone that differs from the current one. updateBackup walks the backup folder of
 * each clock gadget type. It deletes backups that are forced out or older than the last clock or
 * dual-clock change, then recreates each one from the bundled dual clock file or from the theme.
 */
package com.miui.home.launcher.gadget;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import miuix.core.util.FileUtils;

public class DualClockUtils {
    /**
     * The only gadget types that getDualClockFile maps to a dual clock file; updateBackup visits
     * just these.
     */
    private static final int[] CLOCK_GADGET_TYPE = {6, 8};

    private static long getClockLastModifiedTime(Context context, String str) {
        return Settings.System.getLong(context.getContentResolver(), str, 0);
    }

    static File getDualClockFile(int i) {
        if (i == 6) {
            return new File("/system/media/theme/.data/content/dual_clock_2x4/dual_clock.mrc");
        }
        if (i == 8) {
            return new File("/system/media/theme/.data/content/dual_clock_3x4/dual_clock.mrc");
        }
        // Any other type has no dual clock file, so isDualClockExits reports false for it.
        return null;
    }

    private static long getDualClockLastModifiedTime(Context context) {
        return Settings.System.getLong(context.getContentResolver(), "last_change_dual_clock_enable", 0);
    }

    public static String getDualClockResidentTimeZone(Context context) {
        return MiuiSettingsUtils.getStringFromSystem(context.getContentResolver(), "resident_timezone");
    }

    public static boolean isDualClockEnable(Context context) {
        if (!isSupportDualClock() || !MiuiSettingsUtils.getBooleanFromSystem(context.getContentResolver(), "auto_dual_clock", false)) {
            return false;
        }
        return true;
    }

    static boolean isDualClockExits(int i) {
        File dualClockFile = getDualClockFile(i);
        return dualClockFile != null && dualClockFile.exists();
    }

    static boolean isDualClockFile(File file) {
        Uri fromFile = Uri.fromFile(file);
        return new GadgetInfo(fromFile).getBoolean("dualClock");
    }

    public static boolean isSupportDualClock() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    static boolean replaceToDualClock(File file, File file2) {
        // The second argument is the source copied over the first.
        return FileUtils.copyFile(file2, file);
    }

    private static boolean replaceToThemeClock(File file, String str) {
        return Utilities.extract(file.getAbsolutePath(), str, str);
    }

    public static void setDualClockLastModifiedTime(Context context, long j) {
        Settings.System.putLong(context.getContentResolver(), "last_change_dual_clock_enable", j);
    }

    public static boolean shouldUseDualClock() {
        boolean isDualClockEnable = isDualClockEnable(Application.getInstance());
        String str = "Launcher.DualClock";
        Log.d(str, "isDualClockEnable:" + isDualClockEnable);
        boolean z = false;
        if (isDualClockEnable) {
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            String dualClockResidentTimeZone = getDualClockResidentTimeZone(Application.getInstance());
            Log.d(str, "current:" + timeZone.getID() + ",resident:" + dualClockResidentTimeZone);
            // Example: current zone Asia/Tokyo with resident zone Europe/Paris gives true; equal
            // zones, or an empty resident zone, give false.
            if (!TextUtils.isEmpty(dualClockResidentTimeZone) && !TextUtils.isEmpty(timeZone.getID()) && !TextUtils.equals(timeZone.getID(), dualClockResidentTimeZone)) {
                z = true;
            }
        }
        return z;
    }

    public static boolean updateBackup(Context context) {
        return updateBackup(context, false);
    }

    // Replaces stale clock backups with either the dual clock or the theme clock; returns whether any was replaced.
    public static boolean updateBackup(Context context, boolean z) {
        // Computed once, so every gadget type in this pass uses the same choice.
        boolean shouldUseDualClock = shouldUseDualClock();
        boolean z2 = false;
        for (int i : CLOCK_GADGET_TYPE) {
            ConfigableGadget$BackupManager backupManager = new ConfigableGadget$BackupManager(i);
            File file = new File(backupManager.getBackupDir(context));
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    // Both timestamps default to 0 when unset, so unless z is set no backup counts
                    // as stale.
                    long clockLastModifiedTime = getClockLastModifiedTime(context, "clock_changed_time_" + backupManager.getSizeDescript());
                    long dualClockLastModifiedTime = getDualClockLastModifiedTime(context);
                    String backupNamePrefix = backupManager.getBackupNamePrefix();
                    for (File file2 : listFiles) {
                        String name = file2.getName();
                        long lastModified = file2.lastModified();
                        // A backup is stale if z forces it or its file is older than either change
                        // time. Example: a file modified at 1000 with a clock change at 2000 is
                        // stale.
                        if (name.startsWith(backupNamePrefix) && (z || lastModified < dualClockLastModifiedTime || lastModified < clockLastModifiedTime)) {
                            if (file2.delete()) {
                                String pathInTheme = backupManager.getPathInTheme();
                                boolean exists = new File(pathInTheme).exists();
                                boolean isDualClockExits = isDualClockExits(i);
                                // The dual clock is copied only when it is wanted, the theme has
                                // no clock file at its path and the dual clock file exists;
                                // otherwise the backup is extracted from the theme path.
                                boolean replaceToDualClock = (!shouldUseDualClock || exists || !isDualClockExits) ? replaceToThemeClock(file2, pathInTheme) : replaceToDualClock(file2, getDualClockFile(i));
                                Log.d("Launcher.DualClock", "shouldUseDualClock:" + shouldUseDualClock + ",hasThemeFile:" + exists + ",hasDualClockFile:" + isDualClockExits + ",result:" + replaceToDualClock + ",gadget:" + i);
                                // Set once the delete succeeds, whatever the copy or extract
                                // returned.
                                z2 = true;
                            }
                        }
                    }
                }
            }
        }
        return z2;
    }
}
