package com.miui.home.launcher;

import com.miui.home.launcher.common.PreferenceUtils;

/**
 * The drawer-category settings kept in the launcher's preferences. Once the user edits a category
 * by hand, the categories are no longer updated automatically.
 */
public class CategorySettingHelper {
    private static final String KEY_APP_CATEGORY_UPDATE_ENABLE = "app_category_update_enable";
    private static final CategorySettingHelper sInstance = new CategorySettingHelper();

    private CategorySettingHelper() {
    }

    public static CategorySettingHelper getInstance() {
        return sInstance;
    }

    /** The categories follow the apps installed (new ones are added) until the user edits one. */
    public boolean isAppCategoryUpdateEnable() {
        return PreferenceUtils.getInstance().getBoolean(KEY_APP_CATEGORY_UPDATE_ENABLE, true);
    }

    public void disableAppCategoryUpdateEnable() {
        PreferenceUtils.getInstance().putBoolean(KEY_APP_CATEGORY_UPDATE_ENABLE, false);
    }
}
