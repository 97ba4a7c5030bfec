/*
 * Wraps reads and writes of the system, secure and global settings tables, per-user settings,
 * cloud settings data, system properties and device feature flags, and exposes the keys the
 * launcher uses as constants. The methods keep no state of their own; each forwards to the
 * platform or MIUI settings API with the given resolver or context. The put helpers for system
 * booleans and strings first read the current value and skip the write when it already matches.
 * The search bar setters write every time.
 */
package com.miui.launcher.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MiuiSettings;
import android.provider.Settings;
import android.text.TextUtils;

public class MiuiSettingsUtils {
    public static final String DEFAULT_APP_DELETE_SOUND_IS_ON = "default_app_delete_sound_is_on";
    public static final String LAUNCHER_APP_DELETE_SOUND_EFFECT = "launcher_app_delete_sound_effect";
    public static final String LAUNCHER_STATE = "launcher_state";
    public static final String POWERMODE_SUPERSAVE_OPEN = "power_supersave_mode_open";
    public static final String LOCK_WALLPAPER_PROVIDER_AUTHORITY = "lock_wallpaper_provider_authority";
    public static final String CURRENT_LIVE_WALLPAPER_PACKAGENAME = "current_live_wallpaper_packagename";
    public static final String KEY_MIUI_MOD_ICON_ENABLE = "key_miui_mod_icon_enable";
    public static final String IS_DEFAULT_ICON = "is_default_icon";
    public static final String KEY_LOCK_SCREEN_MODE = "lock_screen_mode";
    public static final String GOOGLE_ASSIST_ENABLE = "google_assist_enable";
    public static final String KEY_LAUNCHER_SEARCH_ICON_STATUS = "launcher_search_icon_status";
    public static final String USE_LAUNCHER_RECENTS_AND_FULLSCREEN_GESTURE = "use_gesture_version_three";
    public static final String FORCE_FSG_NAV_BAR = "force_fsg_nav_bar";
    public static final String FORCE_IMMERSIVE_NAV_BAR = "force_immersive_nav_bar";
    public static final String MIUI_HOME_ENABLE_AUTO_FILL_EMPTY_CELLS = "miui_home_enable_auto_fill_empty_cells";
    public static final String MIUI_HOME_SCREEN_CELLS_SIZE = "miui_home_screen_cells_size";
    public static final String MIUI_HOME_LOCK_SCREEN_CELLS = "miui_home_lock_screen_cells";
    public static final String NAVIGATION_MODE = "navigation_mode";
    public static final String NAVIGATION_MODE_GESTURE = "2";
    public static final String KEY_MONOCHROME = "key_monochrome";
    public static final String KEY_MONOCHROME_COLOR = "key_monochrome_color";
    public static final String KEY_SCREEN_ZOOM_LEVEL = "key_screen_zoom_level";
    public static final String PRE_KEY_HOME_SCREEN_SEARCH_BAR_SHOW_INITIATE = "key_home_screen_search_bar_show_initiate";
    public static final String PRE_KEY_HOME_SCREEN_SEARCH_BAR_ENGINE_CHAIN_RESOURCE = "key_home_screen_search_bar_engine_chain_resource";
    public static final String PRE_KEY_HOME_SCREEN_SEARCH_BAR_CLICK_TARGET = "key_home_screen_search_bar_click_target";
    public static final String PRE_KEY_HOME_SCREEN_SEARCH_BAR_TEST_CODE = "key_home_screen_search_bar_test_code";
    public static final String PRE_KEY_HOME_SCREEN_SEARCH_BAR_ANALY_TEST_CODE = "key_home_screen_search_bar_analy_test_code";
    public static final String MIUI_HOME_NO_WORD_MODEL = "miui_home_no_word_model";
    public static final String SHOW_GESTURE_APPSWITCH_FEATURE = "show_gesture_appswitch_feature";
    public static final String FSG_KEY_NO_BACK = "no_back_gesture_only";
    public static final String FSG_KEY_NO_HOME = "no_home_gesture_only";
    public static final String FSG_KEY_NO_BACK_AND_HOME = "no_back_and_home";
    public static final String SECURITY_SPACE_SHOW_GUIDE = "has_show_guide";
    public static final String KEY_SYSTEM_ANIMATION_STATUS = "animate_settings_status";
    /**
     * Levels stored under KEY_SCREEN_ZOOM_LEVEL, as read back by getAccessibilityDisplaySize.
     */
    public static final int SCREEN_ZOOM_LEVEL_SMALL = 0;
    public static final int SCREEN_ZOOM_LEVEL_NORMAL = 1;
    public static final int SCREEN_ZOOM_LEVEL_LARGE = 2;
    public static final String SCREEN_COLOR_SPACE_MODE = "color_space_mode";
    public static final String SCREEN_OPTIMIZE_MODE = "screen_optimize_mode";
    public static final String MIUI_RECENTS_SHOW_MEM_INFO = "miui_recents_show_mem_info";
    public static final String MIUI_HOME_ONLY_WIDGET_NO_WORD_MODEL = "miui_home_only_widget_no_word_model";
    public static final String KEY_GESTURE_HOME_ANIMATOR = "gesture_home_animator";
    public static final String FSG_CLOUD_DATA_KEY = "ykrq";
    /**
     * Parsed once when the class loads, so every caller shares the same Uri instance.
     */
    public static final Uri URI_CLOUD_ALL_DATA_NOTIFY = Uri.parse("content://com.android.settings.cloud.CloudSettings/cloud_all_data/notify");

    public static int getAccessibilityDisplaySize(ContentResolver resolver) {
        // Reads the same key as KEY_SCREEN_ZOOM_LEVEL; -1 means no zoom level has been stored and
        // lies outside the 0..2 level constants.
        return Settings.System.getInt(resolver, "key_screen_zoom_level", -1);
    }

    public static boolean getBooleanFromCurrentUser(ContentResolver resolver, String key) {
        // Uses the fixed user id -2 with a false default, whereas the three-argument overload
        // takes the id from the calling process's own user handle.
        return MiuiSettings.System.getBooleanForUser(resolver, key, false, -2);
    }

    public static boolean getBooleanFromCurrentUser(ContentResolver resolver, String key, boolean defaultValue) {
        // The id comes from this process's user handle, so the read targets whichever user the
        // launcher runs as.
        int currentUserId = LauncherUtils.getUserId(android.os.Process.myUserHandle());
        return MiuiSettings.System.getBooleanForUser(resolver, key, defaultValue, currentUserId);
    }

    public static boolean getBooleanFromFeatureParse(String key, boolean defaultValue) {
        return FeatureParser.getBoolean(key, defaultValue);
    }

    public static boolean getBooleanFromSystem(ContentResolver contentResolver, String key, boolean defaultValue) {
        return MiuiSettings.System.getBoolean(contentResolver, key, defaultValue);
    }

    public static boolean getBooleanFromSystemProperties(String key, boolean defaultValue) {
        // Calls android.os.SystemProperties directly, while the int and string property readers go
        // through the SystemProperties class of this package.
        return android.os.SystemProperties.getBoolean(key, defaultValue);
    }

    public static boolean getCloudDataBoolean(ContentResolver cr, String moduleName, String key, boolean def) {
        return MiuiSettings.SettingsCloudData.getCloudDataBoolean(cr, moduleName, key, def);
    }

    public static long getCloudDataLong(ContentResolver cr, String moduleName, String key, long def) {
        return MiuiSettings.SettingsCloudData.getCloudDataLong(cr, moduleName, key, def);
    }

    public static String getCloudDataString(ContentResolver cr, String moduleName, String key, String def) {
        return MiuiSettings.SettingsCloudData.getCloudDataString(cr, moduleName, key, def);
    }

    public static float getFloatFromFeatureParse(String key, float defaultValue) {
        return FeatureParser.getFloat(key, defaultValue);
    }

    public static boolean getGlobalBoolean(ContentResolver contentResolver, String key) {
        return MiuiSettings.Global.getBoolean(contentResolver, key);
    }

    public static int getIntFromSystem(ContentResolver contentResolver, String key, int defaultValue) {
        return Settings.System.getInt(contentResolver, key, defaultValue);
    }

    public static int getIntFromSystemProperties(String key, int defaultValue) {
        return SystemProperties.getInt(key, defaultValue);
    }

    public static String getSearchBarEngineResource(Context context) {
        // Returns null when the key has never been written, since no default is passed.
        return Settings.System.getString(context.getContentResolver(), PRE_KEY_HOME_SCREEN_SEARCH_BAR_ENGINE_CHAIN_RESOURCE);
    }

    public static boolean getSearchBarShowInitiate(Context context) {
        // Only a stored 1 counts as shown; a missing key reads as 0, and any other number, such as
        // 2, also gives false.
        return Settings.System.getInt(context.getContentResolver(), PRE_KEY_HOME_SCREEN_SEARCH_BAR_SHOW_INITIATE, 0) == 1;
    }

    public static boolean getSecureBoolean(ContentResolver contentResolver, String key, boolean defaultValue) {
        return MiuiSettings.Secure.getBoolean(contentResolver, key, defaultValue);
    }

    public static String getStringFromSystem(ContentResolver contentResolver, String key) {
        return MiuiSettings.System.getString(contentResolver, key);
    }

    public static String getStringFromSystemProperites(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }

    public static Uri getSystemAnimationObserverUri() {
        return Settings.System.getUriFor(KEY_SYSTEM_ANIMATION_STATUS);
    }

    public static int getSystemAnimationStatus(Context context, boolean keepAnimation) {
        // When the setting is unset, the default comes from the feature flag
        // default_close_unlock_animator, which itself defaults to !keepAnimation; a true flag
        // gives 1 and a false one gives 0.
        return Settings.System.getInt(context.getContentResolver(), KEY_SYSTEM_ANIMATION_STATUS, FeatureParser.getBoolean("default_close_unlock_animator", !keepAnimation) ? 1 : 0);
    }

    public static boolean isDeleteSoundEffectEnable(Context context) {
        // Starts true so that a missing or unreadable system resource still leaves the sound
        // enabled by default.
        boolean deleteSoundSetting = true;
        try {
            // getIdentifier returns 0 when the bool is not defined in android.miui; getBoolean
            // then throws, the catch absorbs it, and the true default stays.
            int systemBooleanRid = Resources.getSystem().getIdentifier(DEFAULT_APP_DELETE_SOUND_IS_ON, "bool", "android.miui");
            deleteSoundSetting = Resources.getSystem().getBoolean(systemBooleanRid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored per-user setting takes priority; the resource value is only the fallback.
        return MiuiSettings.System.getBooleanForUser(context.getContentResolver(), 
                LAUNCHER_APP_DELETE_SOUND_EFFECT, deleteSoundSetting, -2);
    }

    public static boolean isEnabledForceTouch(Context context) {
        return MiuiSettings.ForceTouch.isEnabled(context);
    }

    public static boolean isMiuiOptOn(ContentResolver contentResolver) {
        // An absent miui_optimization value defaults to 1, so optimization reads as on unless it
        // is set to something else.
        return Settings.Secure.getInt(contentResolver, "miui_optimization", 1) == 1;
    }

    public static boolean isSystemAnimationOpen(Context context, boolean keepAnimation) {
        // Status 0 means animations are open. With keepAnimation true and the feature lookup
        // falling back to its default, an unset setting reads as 0, so this returns true.
        return getSystemAnimationStatus(context, keepAnimation) == 0;
    }

    public static void putBooleanToCurrentUser(ContentResolver resolver, String key, boolean value) {
        // Writes with the same fixed user id -2 that the two-argument getBooleanFromCurrentUser
        // reads with.
        MiuiSettings.System.putBooleanForUser(resolver, key, value, -2);
    }

    public static boolean putBooleanToGlobal(ContentResolver contentResolver, String key, boolean value) {
        return MiuiSettings.Global.putBoolean(contentResolver, key, value);
    }

    public static boolean putBooleanToSystem(ContentResolver contentResolver, String key, boolean value) {
        // Reading with !value as the default means an absent key never matches, so the first write
        // always happens; a stored match returns true without writing.
        if (getBooleanFromSystem(contentResolver, key, !value) == value) {
            return true;
        }
        // Returns the settings provider's success flag for the actual write.
        return MiuiSettings.System.putBoolean(contentResolver, key, value);
    }

    public static boolean putIntToSecure(ContentResolver contentResolver, String key, int value) {
        return Settings.Secure.putInt(contentResolver, key, value);
    }

    public static boolean putIntToSystem(ContentResolver contentResolver, String key, int value) {
        return Settings.System.putInt(contentResolver, key, value);
    }

    public static boolean putStringToSystem(ContentResolver contentResolver, String key, String value) {
        // TextUtils.equals treats two nulls as equal, so a null value for a key that was never set
        // returns true and writes nothing.
        if (TextUtils.equals(getStringFromSystem(contentResolver, key), value)) {
            return true;
        }
        return MiuiSettings.System.putString(contentResolver, key, value);
    }

    public static void setSearchBarAnalyTestCode(Context context, String code) {
        // Unlike putStringToSystem, the search bar setters write every time and discard the
        // success result.
        Settings.System.putString(context.getContentResolver(), PRE_KEY_HOME_SCREEN_SEARCH_BAR_ANALY_TEST_CODE, code);
    }

    public static void setSearchBarClickTarget(Context context, String clickTarget) {
        Settings.System.putString(context.getContentResolver(), PRE_KEY_HOME_SCREEN_SEARCH_BAR_CLICK_TARGET, clickTarget);
    }

    public static void setSearchBarTestCode(Context context, String testCode) {
        Settings.System.putString(context.getContentResolver(), PRE_KEY_HOME_SCREEN_SEARCH_BAR_TEST_CODE, testCode);
    }
}
