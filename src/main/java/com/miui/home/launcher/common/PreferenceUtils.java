package com.miui.home.launcher.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.miui.home.launcher.Application;

/**
 * The launcher's own settings, kept in the app's default preferences file in device-protected
 * storage (see StorageContextGetter), the same file the settings screens write. getInstance works
 * on the application; the static helpers open the file through the context they are given.
 */
public class PreferenceUtils {
    private static final String KEY_IS_ON_UPGRADE_MIUI15 = "is_on_upgrade_miui15";
    private static final String KEY_ICON_SIZE_SCALE = "icon_size_scale";

    private static PreferenceUtils sInstance;
    private final SharedPreferences mPreferences;

    private PreferenceUtils(Context context) {
        mPreferences = getPreferences(context);
    }

    public static PreferenceUtils getInstance() {
        synchronized (PreferenceUtils.class) {
            if (sInstance == null) {
                sInstance = new PreferenceUtils(Application.getInstance());
            }
            return sInstance;
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        Context storageContext = StorageContextGetter.getContext(context);
        return storageContext.getSharedPreferences(storageContext.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /** A copy of the key's set (the stored set itself must not be changed), or defValue when none is stored. */
    public static java.util.Set<String> getStringSet(Context context, String key, java.util.Set<String> defValue) {
        java.util.Set<String> stored = getPreferences(context).getStringSet(key, null);
        return stored == null ? defValue : new java.util.HashSet<>(stored);
    }

    public static void putStringSet(Context context, String key, java.util.Set<String> value) {
        getPreferences(context).edit().putStringSet(key, new java.util.HashSet<>(value)).apply();
    }

    /** Whether the key holds any value, i.e. it was written since it was last removed. */
    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    /** Forgets the key's value, so readers get their defaults again. */
    public static void removeKey(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    /**
     * Writes at once (commit), so callers post it to a background thread.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Set while an upgrade to MIUI 15 still has to reset values to their new defaults; false when
     * never set.
     */
    public boolean getIsOnUpgradeMiui15() {
        return mPreferences.getBoolean(KEY_IS_ON_UPGRADE_MIUI15, false);
    }

    public void setIsOnUpgradeMiui15(boolean isOnUpgrade) {
        mPreferences.edit().putBoolean(KEY_IS_ON_UPGRADE_MIUI15, isOnUpgrade).apply();
    }

    /**
     * The icon size the user chose, as a factor of the theme's size; 1 (unscaled) when never set.
     */
    public float getIconSizeScale() {
        return mPreferences.getFloat(KEY_ICON_SIZE_SCALE, 1.0f);
    }

    public void setIconSizeScale(float scale) {
        mPreferences.edit().putFloat(KEY_ICON_SIZE_SCALE, scale).apply();
    }

    /**
     * The user keeps the apps in a drawer instead of on the home screens; false when never set.
     */
    public boolean isDrawerModeEnable() {
        return mPreferences.getBoolean("drawer_mode_enable", false);
    }

    public void setDrawerModeEnable(boolean enable) {
        mPreferences.edit().putBoolean("drawer_mode_enable", enable).apply();
    }

    /** Whether the first pair icon (two apps started together) was shown with its tip; false when never set. */
    public boolean isFirstShowPairIcon() {
        return mPreferences.getBoolean("first_show_pair_icon", false);
    }

    public void setIsFirstShowPairIcon() {
        mPreferences.edit().putBoolean("first_show_pair_icon", true).apply();
    }

    /** When the search bar's style data was last loaded (ms); 0 when never. */
    public long getSearchBarDataUpdateTime() {
        return mPreferences.getLong("search_bar_data_update_time", 0L);
    }

    public void setSearchBarDataUpdateTime(long time) {
        mPreferences.edit().putLong("search_bar_data_update_time", time).apply();
    }

    /** The last non-empty search bar experiment data the cloud sent (JSON); "" when none. */
    public String getSearchBarDataFromCloud() {
        return mPreferences.getString("search_bar_data_from_cloud", "");
    }

    public void setSearchBarDataFromCloud(String data) {
        mPreferences.edit().putString("search_bar_data_from_cloud", data).apply();
    }

    /** The search bar's style data the search app handed to SearchBarStyleDataProvider (JSON); "" when none. */
    public String getSearchBarData() {
        return mPreferences.getString("search_bar_data", "");
    }

    public void setSearchBarData(String data) {
        mPreferences.edit().putString("search_bar_data", data).commit();
    }
}
