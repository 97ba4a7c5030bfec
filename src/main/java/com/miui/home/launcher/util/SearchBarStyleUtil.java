package com.miui.home.launcher.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Helpers of the search bar's styles and click targets: the device's place in the A/B
 * experiments' hash ranges, and whether the two targets a jump can go to (the browser, mibrowser://,
 * and the global search app, qsb://) are on the device.
 */
public class SearchBarStyleUtil {
    public static final String BROWSER_PACKAGE = "com.android.browser";
    public static final String QUICK_SEARCH_BOX_PACKAGE = "com.android.quicksearchbox";
    /** Hashes fall in [0, HASH_RANGE); experiment ranges are [start, end) within it. */
    public static final int HASH_RANGE = 1000;

    /**
     * The device's hash for the experiments: its Android id hashed into [0, HASH_RANGE), the same
     * on every load so the device stays in its experiment; 0 when it has no id.
     */
    public static int getClientIdHash(Context context) {
        String clientId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(clientId)) {
            return 0;
        }
        return (clientId.hashCode() & Integer.MAX_VALUE) % HASH_RANGE;
    }

    public static boolean isSupportBrowser(Context context) {
        return isEnabledPackage(context, BROWSER_PACKAGE);
    }

    public static boolean isSupportQuickSearchBoxNew(Context context) {
        return isEnabledPackage(context, QUICK_SEARCH_BOX_PACKAGE);
    }

    private static boolean isEnabledPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
