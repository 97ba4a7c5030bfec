/*
 * Checks whether a package came from the play-auto-install setup, and finds the home-screen folder
 * holding it. isPAIPackageName takes the system app found for ACTION_PAI_CONFIG, reads its raw
 * resource as text, parses it with AutoInstallParserHelp and looks for the package name.
 * isPAIInFolder scans the launcher's favorites, takes each item's package with packageOf, then
 * reads the title of the row that holds the item.
 */
package com.mi.preinstall;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.miui.home.launcher.LauncherSettings;

import java.net.URISyntaxException;

/**
 * Reads the play-auto-install (PAI) configuration: the system app answering the action
 * android.autoinstalls.config.action.PLAY_AUTO_INSTALL lists, in its raw resource
 * mi_preload_track_file_info, the packages it installs after setup.
 */
public class AutoInstallsParser {
    private static final String TAG = "AutoInstallsParser";
    static final String ACTION_PAI_CONFIG = "android.autoinstalls.config.action.PLAY_AUTO_INSTALL";

    /** Whether the configuration lists the package; false with no configuration app. */
    public static boolean isPAIPackageName(Context context, String packageName) {
        // A null context or an empty package name returns false before the package manager is
        // touched.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Pair<String, Resources> apkInfo = AutoInstallParserHelp.findSystemApk(ACTION_PAI_CONFIG, context.getPackageManager());
        if (apkInfo == null) {
            return false;
        }
        // The name is looked up in the configuration app's own package (apkInfo.first); 0 means
        // that app has no such resource.
        int id = apkInfo.second.getIdentifier("mi_preload_track_file_info", "raw", apkInfo.first);
        if (id == 0) {
            return false;
        }
        String json = AutoInstallParserHelp.inputStream2String(apkInfo.second.openRawResource(id));
        // The comparison is exact and case-sensitive; the first entry with an equal pkgName
        // returns true.
        for (AutoInstallParserHelp.PAIMode mode : AutoInstallParserHelp.parsePaiFiles(json)) {
            if (packageName.equals(mode.pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The title of the home-screen folder that holds an item of the package, as stored; null when
     * no folder does.
     */
    public static String isPAIInFolder(Context context, String packageName) {
        try (Cursor items = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"intent", "container"}, "container>=0", null, null)) {
            while (items != null && items.moveToNext()) {
                if (packageName.equals(packageOf(items.getString(0)))) {
                    try (Cursor folder = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                            new String[]{"title"}, "_id=?", new String[]{String.valueOf(items.getLong(1))}, null)) {
                        if (folder != null && folder.moveToFirst()) {
                            // When the container row is missing, the scan goes on to the next
                            // item.
                            return folder.getString(0);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static String packageOf(String intentUri) {
        if (intentUri == null) {
            return null;
        }
        try {
            Intent intent = Intent.parseUri(intentUri, 0);
            // An explicit component's package comes first, then the intent's own package. Either
            // may be null, and then the item matches nothing.
            return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        } catch (URISyntaxException e) {
            Log.w(TAG, "unreadable item intent " + intentUri);
            return null;
        }
    }
}
