package com.miui.home.launcher.allapps.settings;

import com.miui.home.launcher.common.BaseSharePreference;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

/**
 * The app drawer's settings, kept in the "all_apps_settings" preferences file: the background's
 * colour mode (an AllAppsColorMode name) and alpha that the drawer-background screen applies,
 * and the drawer's switches for recommended apps and search by icon colour. Each change is
 * posted on the event bus (AllAppsSettingChangeMessage with the key), so the running drawer
 * follows it.
 */
public class AllAppsSettingHelper extends BaseSharePreference {
    private static final String KEY_COLOR_MODE = "all_apps_color_mode";
    private static final String KEY_BACKGROUND_ALPHA = "all_apps_background_alpha";
    private static final String KEY_RECOMMEND_APPS_ENABLE = "all_apps_recommend_apps_enable";
    public static final String KEY_COLOR_SEARCH_ENABLE = "all_apps_color_search_enable";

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

    public void setColorMode(String colorMode) {
        putString(KEY_COLOR_MODE, colorMode);
        postChange(KEY_COLOR_MODE);
    }

    /** The background's alpha, 0 (wallpaper only) to 255 (background only). */
    public int getBackgroundAlpha() {
        return getInt(KEY_BACKGROUND_ALPHA, DEFAULT_BACKGROUND_ALPHA);
    }

    public void setBackgroundAlpha(int alpha) {
        putInt(KEY_BACKGROUND_ALPHA, alpha);
        postChange(KEY_BACKGROUND_ALPHA);
    }

    /** Recommended apps head the drawer's list unless switched off. */
    public boolean isRecommendAppsEnable() {
        return getBoolean(KEY_RECOMMEND_APPS_ENABLE, true);
    }

    /** The drawer offers to filter its apps by icon colour only once switched on. */
    public boolean isColorSearchEnabled() {
        return getBoolean(KEY_COLOR_SEARCH_ENABLE, false);
    }

    public void setColorSearchEnabled(boolean enabled) {
        putBoolean(KEY_COLOR_SEARCH_ENABLE, enabled);
        postChange(KEY_COLOR_SEARCH_ENABLE);
    }

    /** The key of a change is the background's colour mode or alpha. */
    public static boolean isBackgroundKey(String key) {
        return KEY_COLOR_MODE.equals(key) || KEY_BACKGROUND_ALPHA.equals(key);
    }

    /** The running drawer hears of the change. */
    private static void postChange(String key) {
        AsyncTaskExecutorHelper.getEventBus().post(new AllAppsSettingChangeMessage(key));
    }
}
