package com.miui.home.launcher.russia;

import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.miui.home.launcher.Application;

/**
 * Checks the Russia preinstall folder rests on: whether this build is the Russian ROM (its region
 * property says "RU") and whether a package is installed.
 */
public class RussiaPreInstallUtils {
    /** The folder title (a resource name) the default layout gives the Russia preinstall folder. */
    public static final String RUSSIA_FOLDER_TITLE = "com.miui.home:string/russia_preinstall_folder_name";

    public static boolean isRussiaRom() {
        return "RU".equalsIgnoreCase(SystemProperties.get("ro.miui.region", ""));
    }

    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Application.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
