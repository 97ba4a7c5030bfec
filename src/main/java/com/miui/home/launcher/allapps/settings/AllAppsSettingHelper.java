package com.miui.home.launcher.allapps.settings;

import com.miui.home.launcher.common.BaseSharePreference;

/**
 * The app drawer's settings, kept in the "all_apps_settings" preferences file: the background's
 * colour mode (an AllAppsColorMode name) and alpha, and the drawer's switches for recommended
 * apps and search by icon colour.
 */
public class AllAppsSettingHelper extends BaseSharePreference {
    private static final String KEY_COLOR_MODE = "all_apps_color_mode";
    private static final String KEY_BACKGROUND_ALPHA = "all_apps_background_alpha";
    private static final String KEY_RECOMMEND_APPS_ENABLE = "all_apps_recommend_apps_enable";
    private static final String KEY_COLOR_SEARCH_ENABLE = "all_apps_color_search_enable";

    /** Until the user picks one, the background covers the wallpaper fully. */
    public static final int DEFAULT_BACKGROUND_ALPHA = 255;

    private static AllAppsSettingHelper sInstance;

    private AllAppsSettingHelper() {
        super("all_apps_settings");
    }

    public static AllAppsSettingHelper getInstance() {
        synchronized (AllAppsSettingHelper.class) {
            if (sInstance == null) {
                sInstance = new AllAppsSettingHelper();
            }
            return sInstance;
        }
    }

    /** The stored colour mode's name; null until one was applied. */
    public String getColorMode() {
        return getString(KEY_COLOR_MODE, null);
    }

    /** The background's alpha, 0 (wallpaper only) to 255 (background only). */
    public int getBackgroundAlpha() {
        return getInt(KEY_BACKGROUND_ALPHA, DEFAULT_BACKGROUND_ALPHA);
    }

    /** Recommended apps head the drawer's list unless switched off. */
    public boolean isRecommendAppsEnable() {
        return getBoolean(KEY_RECOMMEND_APPS_ENABLE, true);
    }

    /** The drawer offers to filter its apps by icon colour only once switched on. */
    public boolean isColorSearchEnabled() {
        return getBoolean(KEY_COLOR_SEARCH_ENABLE, false);
    }
}
