package com.miui.home.launcher.allapps;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.util.Log;

import com.miui.home.R;

/**
 * The drawer's words that the device's admin may replace (the platform's updatable enterprise
 * strings): the title of the work profile's page. Loaded once from the device policy manager,
 * which falls back on the launcher's own text.
 */
public class StringCache {
    /** The platform's key of the work apps' tab title. */
    private static final String ALL_APPS_WORK_TAB = "Launcher.ALL_APPS_WORK_TAB";

    public String workProfileTab;

    public void loadStrings(Context context) {
        workProfileTab = getUpdatableEnterpriseSting(context, ALL_APPS_WORK_TAB, R.string.all_apps_work_tab);
    }

    private static String getUpdatableEnterpriseSting(Context context, String key, int defaultStringId) {
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        try {
            return dpm.getResources().getString(key, new StringCache$DefaultStringSupplier(context, defaultStringId));
        } catch (RuntimeException e) {
            Log.w("StringCache", "no enterprise string " + key, e);
            return defaultString(context, defaultStringId);
        }
    }

    static String defaultString(Context context, int defaultStringId) {
        return context.getString(defaultStringId);
    }
}
