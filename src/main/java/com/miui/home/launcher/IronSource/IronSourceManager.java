/*
 * Keeps an in-memory set of package names, saves the whole set to one string-set preference after
 * each add or remove, and reports whether a package is both in the set and was installed by one
 * fixed installer package. loadIronSource replaces the set with the stored value, passing the
 * current set as the default, so lookups only see saved entries after it has run.
 */
package com.miui.home.launcher.IronSource;

import android.text.TextUtils;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.PreferenceUtils;

import java.util.HashSet;
import java.util.Set;

public class IronSourceManager {
    private static Set<String> sRecommendFolderAppPackageNames = new HashSet();

    public static void addPackageName(String str) {
        if (!TextUtils.isEmpty(str)) {
            sRecommendFolderAppPackageNames.add(str);
            saveSetToPreference();
        }
    }

    public static boolean isInstallToRecommendFolder(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Both checks must pass, and the installer lookup only runs for names already in the set
        // because && short-circuits.
        return sRecommendFolderAppPackageNames.contains(str) && TextUtils.equals("com.aura.oobe.xiaomi", Application.getInstance().getPackageManager().getInstallerPackageName(str));
    }

    public static void loadIronSource() {
        sRecommendFolderAppPackageNames = PreferenceUtils.getStringSet(Application.getInstance(), "IronSource_packageName", sRecommendFolderAppPackageNames);
    }

    /**
     * Unlike addPackageName, there is no empty check here, and the set is saved even when the name
     * was not present.
     */
    public static void removePackageName(String str) {
        sRecommendFolderAppPackageNames.remove(str);
        saveSetToPreference();
    }

    private static void saveSetToPreference() {
        PreferenceUtils.putStringSet(Application.getInstance(), "IronSource_packageName", sRecommendFolderAppPackageNames);
    }
}
