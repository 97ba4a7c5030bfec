package com.miui.home.launcher.uninstall;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

/**
 * Decides on and runs the uninstalling of apps from the home screen; this build holds its check of
 * whether an item's app can be uninstalled.
 */
public class UninstallController {
    /**
     * Only an app item (not a shortcut) of an installed package that isn't part of the system can
     * be uninstalled. When showToast is set, a system app's refusal is told to the user.
     */
    public static boolean isUninstallValid(ShortcutInfo shortcutInfo, Launcher launcher, boolean showToast) {
        String packageName = shortcutInfo.getPackageName();
        if (!shortcutInfo.isApplicatoin() || packageName == null) {
            return false;
        }
        ApplicationInfo info;
        try {
            info = launcher.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            if (showToast) {
                Toast.makeText(launcher, R.string.uninstall_system_app_text, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
}
