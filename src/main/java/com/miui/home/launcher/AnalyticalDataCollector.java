package com.miui.home.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;

import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.OneTrackInterfaceUtils;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the launcher's analytics events: each method reads one piece of home-screen state and
 * sends it as one named OneTrack event.
 */
public class AnalyticalDataCollector {
    /**
     * The MaML widgets on the home screen (the items with a product id): how many, and their
     * product ids each followed by a comma.
     */
    public static void trackMiuiWidgets(Context context) {
        int count = 0;
        StringBuilder productIds = new StringBuilder();
        try (Cursor cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"productId"}, "productId IS NOT NULL", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                count++;
                productIds.append(cursor.getString(0)).append(",");
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("miui_widget_num", count);
        params.put("miui_widget_list", productIds.toString());
        OneTrackInterfaceUtils.trackEvent("home_miui_widget_info", params);
    }

    /** The relay icon in recents was shown: the app and the kind of device it came from. */
    public static void trackExposeRelay(String packageName, int deviceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("package_name", packageName);
        params.put("device_type", deviceType);
        OneTrackInterfaceUtils.trackEvent("home_recents_relay_expose", params);
    }

    /** The relay icon in recents was tapped; result is the handoff service's answer. */
    public static void trackClickRelay(String packageName, int deviceType, int result) {
        Map<String, Object> params = new HashMap<>();
        params.put("package_name", packageName);
        params.put("device_type", deviceType);
        params.put("result", result);
        OneTrackInterfaceUtils.trackEvent("home_recents_relay_click", params);
    }

    /** Whether sliding up on the home screen opens the global search. */
    public static void trackSlidingOperationSwitch() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enable", "global_search".equals(getGestureSetting("launcher_slideup_gesture")));
        OneTrackInterfaceUtils.trackEvent("home_sliding_operation_switch", params);
    }

    /** The home screen's layout was locked or unlocked from the launcher's menu. */
    public static void trackHomeSettingSubLockLayout(boolean locked) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enable", locked);
        OneTrackInterfaceUtils.trackEvent("home_setting_lock_layout", params);
    }

    /** This launcher's version. */
    public static void trackMiuiHomeInfo() {
        Context context = Application.getInstance();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version_name", String.valueOf(versionName));
        params.put("version_code", com.miui.home.launcher.common.Utilities.getAppVersionCode(context, context.getPackageName()));
        OneTrackInterfaceUtils.trackEvent("miui_home_info", params);
    }

    /** An app of the drawer was started: "recommend" from the recommended row, else "apps". */
    public static void trackAllAppsClick(String from) {
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        OneTrackInterfaceUtils.trackEvent("all_apps_click", params);
    }

    /** The delete area took an item: "folder" or "shortcut". */
    public static void trackAllAppsDelete(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        OneTrackInterfaceUtils.trackEvent("all_apps_delete", params);
    }

    /** Whether the apps are kept in a drawer or on the home screen itself. */
    public static void trackAllAppsMode() {
        Map<String, Object> params = new HashMap<>();
        params.put("mode", LauncherModeController.isDrawerMode() ? "drawer" : "desktop");
        OneTrackInterfaceUtils.trackEvent("home_all_apps_mode", params);
    }

    /** Whether the home screen shows its search bar. */
    public static void trackSearchBarSupport() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_support", MiuiSettingsUtils.getSearchBarShowInitiate(Application.getInstance()));
        OneTrackInterfaceUtils.trackEvent("home_search_bar_support", params);
    }

    /** The search bar's menu was opened by a long press, on which screen, themed (1) or not (0). */
    public static void trackSearchBarSettingShow(int screenIndex, int isThemesShow) {
        Map<String, Object> params = new HashMap<>();
        params.put("screen_index", screenIndex);
        params.put("is_themes_show", isThemesShow);
        OneTrackInterfaceUtils.trackEvent("home_search_bar_setting_show", params);
    }

    /** What pulling down on the home screen does, or "default" when the user never chose. */
    public static void trackPullDownGesture() {
        Map<String, Object> params = new HashMap<>();
        params.put("gesture", getGestureSetting("launcher_pulldown_gesture"));
        OneTrackInterfaceUtils.trackEvent("home_pull_down_gesture", params);
    }

    /** What sliding up on the home screen does, or "default" when the user never chose. */
    public static void trackSlideUpGesture() {
        Map<String, Object> params = new HashMap<>();
        params.put("gesture", getGestureSetting("launcher_slideup_gesture"));
        OneTrackInterfaceUtils.trackEvent("home_slide_up_gesture", params);
    }

    /**
     * A vertical gesture on the home screen was carried out: true when it opened the global
     * search, false when it opened the notification bar.
     */
    public static void trackVerticalGesture(boolean isGlobalSearch) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", isGlobalSearch ? "global_search" : "notification_bar");
        OneTrackInterfaceUtils.trackEvent("home_vertical_gesture", params);
    }

    /** A module's load into the launcher finished; errorCode is -1 for a successful load. */
    public static void trackModuleLoad(String module, boolean isSuccess, int errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("module", module);
        params.put("is_success", isSuccess);
        params.put("error_code", errorCode);
        OneTrackInterfaceUtils.trackEvent("home_module_load", params);
    }

    /** The animation rate the home screen runs at; -1 while none was stored. */
    public static void trackAnimationRateStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("rate", MiuiSettingsUtils.getIntFromSystem(Application.getInstance().getContentResolver(), "miui_home_animation_rate", -1));
        OneTrackInterfaceUtils.trackEvent("home_animation_rate_status", params);
    }

    /** The user changed the home screen's animation rate to rate. */
    public static void trackAnimationRate(int rate) {
        Map<String, Object> params = new HashMap<>();
        params.put("rate", rate);
        OneTrackInterfaceUtils.trackEvent("home_animation_rate_change", params);
    }

    /**
     * One step of the recommend folder's "guess you like" screen: a request sent ("request", or the
     * controller's own key for its reason), answered ("request_success") or failed
     * ("request_fail"), or recommendations shown ("view").
     */
    public static void trackFolderRecommend(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        OneTrackInterfaceUtils.trackEvent("folder_recommend", params);
    }

    /** An item of the picked items' top menu was tapped, e.g. "group". */
    public static void trackEditModeTopMenuClickEvent(String item) {
        Map<String, Object> params = new HashMap<>();
        params.put("item", item);
        OneTrackInterfaceUtils.trackEvent("home_edit_mode_top_menu_click", params);
    }

    /** A switch of the home settings was turned on or off; one event per switch. */
    private static void trackSettingSwitch(String event, boolean enable) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enable", enable);
        OneTrackInterfaceUtils.trackEvent(event, params);
    }

    public static void trackHomeMoreSettingsAutoFillEmptyCells(boolean enable) {
        trackSettingSwitch("home_more_settings_auto_fill_empty_cells", enable);
    }

    public static void trackHomeMoreSettingsLockScreenCells(boolean locked) {
        trackSettingSwitch("home_more_settings_lock_screen_cells", locked);
    }

    public static void trackHomeMoreSettingsShowMemInfo(boolean show) {
        trackSettingSwitch("home_more_settings_show_mem_info", show);
    }

    public static void trackHomeSearchBarEnable(boolean enable) {
        trackSettingSwitch("home_search_bar_enable", enable);
    }

    public static void trackHomeSettingNoWord(boolean enable) {
        trackSettingSwitch("home_setting_no_word", enable);
    }

    public static void trackHomeSettingOnlyWidgetNoWord(boolean enable) {
        trackSettingSwitch("home_setting_only_widget_no_word", enable);
    }

    public static void trackPersonalAssistantSwitch(boolean enable) {
        trackSettingSwitch("home_personal_assistant_switch", enable);
    }

    /** The icon style row of the icon settings was tapped (it opens the theme store). */
    public static void trackClickIconStyleItem() {
        OneTrackInterfaceUtils.trackEvent("home_click_icon_style_item", new HashMap<>());
    }

    /** The position of the clicked shortcut among its folder's contents; -1 when it isn't there. */
    public static int indexInFolder(ShortcutInfo info, Launcher launcher, FolderInfo folderInfo) {
        return folderInfo.getContents().indexOf(info);
    }

    /**
     * A home gesture setting as the settings screen stores it (Settings.System, under the
     * launcher's "com.miui.home.preferences." prefix); "default" when it holds none.
     */
    private static String getGestureSetting(String key) {
        String value = Settings.System.getString(Application.getInstance().getContentResolver(), "com.miui.home.preferences." + key);
        return value == null || value.isEmpty() ? "default" : value;
    }
}
