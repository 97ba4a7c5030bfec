package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;

import com.miui.home.launcher.common.Utilities;

/**
 * Package and activity lookups for the home screen's items.
 */
public class ScreenUtils {
    /**
     * True when the package is installed for the current user.
     */
    public static boolean isAlreadyInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when an installed package declares this activity.
     */
    public static boolean isActivityExist(Context context, ComponentName componentName) {
        try {
            context.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when an installed app has an activity for this action. */
    public static boolean isActivityExist(Context context, String action) {
        return context.getPackageManager().resolveActivity(new android.content.Intent(action), 0) != null;
    }

    /**
     * The grid sizes a user may pick for the home screen, as "columns x rows" (e.g. "4x6"), from
     * the current launcher mode's smallest to its largest grid.
     */
    public static java.util.ArrayList<String> getScreenCellsSizeOptions(Context context) {
        com.miui.home.launcher.compat.LauncherCellCount count = com.miui.home.launcher.allapps.LauncherModeController.getCurrentLauncherCellCountInstance();
        java.util.ArrayList<String> options = new java.util.ArrayList<>();
        for (int x = count.getCellCountXMin(context); x <= count.getCellCountXMax(context); x++) {
            for (int y = count.getCellCountYMin(context); y <= count.getCellCountYMax(context); y++) {
                options.add(x + "x" + y);
            }
        }
        return options;
    }

    /** The name of the app of packageName (as the user's profile has it); the package name when it has none. */
    public static CharSequence getProviderName(Context context, String packageName, android.os.UserHandle user) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = Utilities.ATLEAST_OREO ? context.getSystemService(LauncherApps.class).getApplicationInfo(packageName, 0, user)
                    : pm.getApplicationInfo(packageName, 0);
            return info != null ? pm.getApplicationLabel(info) : packageName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * One step of findActivities2Id, for each item id it found: the item's row leaves the
     * favorites table.
     */
    static void deleteItemRow(android.content.ContentResolver resolver, Long id) {
        resolver.delete(LauncherSettings.Favorites.CONTENT_URI, "_id=?", new String[]{String.valueOf(id)});
    }
}
