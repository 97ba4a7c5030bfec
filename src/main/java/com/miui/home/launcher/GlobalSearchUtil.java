package com.miui.home.launcher;

import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The global search app of the launcher's domestic variant.
 */
public class GlobalSearchUtil {
    /** The global search app; pulling down on the home screen opens it. */
    private static final String GLOBAL_SEARCH_PACKAGE = "com.android.quicksearchbox";

    /**
     * Pulling down on the home screen can open the global search when the search app is there
     * to open.
     */
    public static boolean isSupportPullDownSearch() {
        Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage(GLOBAL_SEARCH_PACKAGE);
        return Application.getInstance().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }
}
