/*
 * Gathers a snapshot of home-screen layout and settings in a background job and reports each part
 * as a named event through OneTrackInterfaceUtils.trackEvent. onStartJob posts a runnable to
 * BackgroundThread and returns true, so the job stays open until collectAnalyticalData calls
 * jobFinished at its end. collectAnalyticalData reads the running Launcher once. Folder, screen,
 * shortcut, gadget, widget, lock-wallpaper and app-status events are sent only when that launcher
 * is non-null, while the settings-based events are sent either way. The list of loaded shortcuts
 * is fetched once and shared by the app-count, toggle and app-status events.
 */
package com.miui.home.launcher;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.commercial.recommend.RecommendController;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.OneTrackInterfaceUtils;
import com.miui.home.launcher.common.StorageContextGetter;
import com.miui.home.launcher.gadget.Gadget;
import com.miui.home.launcher.gadget.GadgetInfo;
import com.miui.home.launcher.util.noword.NoWordSettingHelperKt;
import com.miui.home.recents.util.Utilities;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miui.os.Build;

public class AnalyticalDataCollectorJobService extends JobService {
    /**
     * Builds one app_list entry, or returns null when the package name is empty or either span is
     * zero or negative so the caller can drop it; spans 2 and 1 give icon_size "2*1".
     */
    private static Map<String, String> createAppStatusJsonStr(String packageName, int iconWidth, int iconHeight) {
        if (TextUtils.isEmpty(packageName) || iconWidth <= 0 || iconHeight <= 0) return null;

        Map<String, String> map = new HashMap<>();
        map.put("package_name", packageName);
        map.put("icon_size", iconWidth + "*" + iconHeight);
        return map;
    }
    
    /**
     * Joins the package names of the folder's items with a trailing comma after each one, so items
     * a and b give "a,b," and an empty folder gives ""; the loop runs over a copy of the contents
     * list.
     */
    private String getAllShortcutInfoPackageNameInFolder(FolderInfo folderInfo) {
        ArrayList<ShortcutInfo> contents = new ArrayList<>(folderInfo.getContents());
        StringBuilder sb = new StringBuilder();
        
        for (ShortcutInfo shortcutInfo : contents) {
            sb.append(shortcutInfo.getPackageName()).append(",");
        }
        
        return sb.toString();
    }
    
    /**
     * Maps a folder title that is still a raw resource-name string to a short label for the
     * default_folder_name field; any other title, including a user-typed one, falls through to
     * "nothing".
     */
    private String getDefaultFolderName(CharSequence title) {
        switch ((String) title) {
            case "com.miui.home:string/default_folder_title_hot" :
                return "hot";
            case "com.miui.home:string/default_folder_title_recommend" :
                return "recommend";
            case "com.miui.home:string/new_default_folder_title_tools" :
                return "tools";
            case "com.miui.home:string/default_folder_title_game" :
                return "game";
            case "com.miui.home:string/default_folder_title_security" :
                return "security";
            case "com.miui.home:string/default_folder_title_microsoft" :
                return "microsoft";
            case "com.miui.home:string/default_folder_title_other_apps" :
                return "otherApps";
            case "com.miui.home:string/all_app_category_work" :
                return "worker";
            case "com.miui.home:string/russia_preinstall_folder_name" :
                return "russia";
            case "com.miui.home:string/default_folder_title_claro" :
                return "claro";
            case "com.miui.home:string/default_folder_title_telcel" :
                return "telcel";
            case "com.miui.home:string/default_folder_title_meitu" :
                return "meitu";
            default :
                return "nothing";
        }
    }
    
    /**
     * Combines whether the user touched the recommend switch with its current position into one of
     * four strings, e.g. (true, false) gives "user_switch_off" and (false, true) gives
     * "switch_default_on".
     */
    private String getFolderSwitchState(boolean hasUserChangedRecommendSwitchState, boolean isRecommendSwitchOn) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(hasUserChangedRecommendSwitchState ? "user_switch" : "switch_default")
                .append(isRecommendSwitchOn ? "_on" : "_off");
        return stringBuilder.toString();
    }
    
    /**
     * A missing folder or a folder without a RecommendController is reported as
     * "hasn't_this_folder" rather than skipped, so the recommend_folder_switch_state event is
     * always sent.
     */
    private Map<String, Object> getFolderSwitchStateParams(FolderInfo recommendFolder) {
        // Recommend folder switch state
        String switchState = "hasn't_this_folder";
        if (recommendFolder != null && recommendFolder.getRecommendController() != null) {
            RecommendController recommendController = recommendFolder.getRecommendController();
            switchState = getFolderSwitchState(recommendController.hasUserChangedRecommendSwitchState(), recommendController.isRecommendSwitchOn());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("switch_state", switchState);
        return params;
    }
    
    /**
     * When the force_fsg_nav_bar global setting is on, the gesture variant is reported by whether
     * the gesture line is hidden; otherwise the button variant is reported by whether the buttons
     * are in right-hand order.
     */
    private static String getNavBarTypeName(Context context) {
        if (MiuiSettingsUtils.getGlobalBoolean(context.getContentResolver(), "force_fsg_nav_bar")) {
            return Utilities.isHideGestureLine(context) ? "gestureWithoutLine" : "gestureWithLine";
        } else {
            return com.android.systemui.shared.recents.utilities.Utilities.isRightHand(context) ? "buttonsSwitchOrder" : "buttonsNormalOrder";
        }
    }
    
    /**
     * A positive container returns screenId unchanged; otherwise the result is one more than
     * either the raw screenId (container -101) or the workspace index of that screen ID, so a
     * screen found at index 2 is reported as 3.
     */
    private long getScreenIndex(FolderInfo folderInfo, Launcher launcher) {
        return folderInfo.container > 0 ? folderInfo.screenId :
                (folderInfo.container == -101L ? folderInfo.screenId :
                        launcher.getWorkspace().getScreenIndexById(folderInfo.screenId)) + 1;
    }
    
    /**
     * Returns the provider labels of placed widgets, or null when the query finds no rows, the
     * cursor is null or any exception is thrown; rows whose widget ID no longer resolves to
     * provider info are skipped.
     */
    private static ArrayList<String> getWidgets(Context context) {
        Cursor cursor = null;
        try {
            // Reads the launcher favorites table, keeping only rows whose itemType is 4.
            cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, ItemQuery.COLUMNS,
                    "itemType = ?",
                    new String[]{String.valueOf(4)}, null);
            if (cursor != null && cursor.getCount() != 0) {
                ArrayList<String> labels = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    // The widget ID is read from the column named by ItemQuery.COLUMNS[9].
                    int appWidgetId = cursor.getInt(cursor.getColumnIndex(ItemQuery.COLUMNS[9]));
                    AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
                    if (appWidgetInfo == null) {
                        continue;
                    }
                    labels.add(appWidgetInfo.label);
                }
                return labels;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every exit path, including the early null returns, so the cursor is closed
            // whether or not labels were built.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Only shortcuts with item type 0 are counted toward app_num.
     */
    private boolean isApplicationShortcut(ShortcutInfo shortcutInfo) {
        return shortcutInfo != null && shortcutInfo.itemType == 0;
    }
    
    private boolean isDefaultFolder(String title) {
        return title.equals("com.miui.home:string/default_folder_title_recommend") || title.equals("com.miui.home:string/new_default_folder_title_tools");
    }
    
    /**
     * Gadgets whose ID is 4 are left out of the gadget count and list.
     */
    private boolean isGadget(GadgetInfo gadgetInfo) {
        return gadgetInfo != null && gadgetInfo.getGadgetId() != 4;
    }
    
    /**
     * Shortcuts with icon type 3 or 5 are counted as toggles.
     */
    private boolean isToggleShortcutInfo(ShortcutInfo shortcutInfo) {
        return shortcutInfo != null && (shortcutInfo.mIconType == 3
                || shortcutInfo.mIconType == 5);
    }
    
    /**
     * Returns "nothing" when the no-word feature is unavailable, "inoperable" when the full
     * no-word model is on, and otherwise "true" or "false" for the widget-only no-word model.
     */
    private String isWidgetNoWord() {
        if (!NoWordSettingHelperKt.isNoWordAvailable()) return "nothing";

        if (com.miui.home.launcher.common.Utilities.isNoWordModel()) return "inoperable";

        return com.miui.home.launcher.common.Utilities.isOnlyWidgetNoWordModel() ? "true" : "false";
    }
    
    /**
     * Nothing is reported for a null context or on pad devices.
     */
    private static void recordLockWallpaperProvider(Context context) {
        if (context == null || com.miui.home.launcher.common.Utilities.isPadDevice()) {
            return;
        }
        
        String lockWallaPaper = WallpaperUtils.getLockWallpaperProvider(context);
        // A live keyguard wallpaper overrides everything, and a non-default lock style overrides
        // the provider name; only when neither applies is the provider name itself reported.
        if (WallpaperUtils.isKeyguardShowLiveWallpaper()) {
            lockWallaPaper = "live";
        } else if (!WallpaperUtils.isDefaultLockStyle()) {
            lockWallaPaper = "third_theme";
        }
        Map<String, String> params = new HashMap<>();
        params.put("miui_home_type", lockWallaPaper);
        OneTrackInterfaceUtils.trackEvent("lock_wallpaper_provider", params);
    }
    
    private void trackAppCountEvent(ArrayList<ShortcutInfo> allShortcutInfos) {
        int appCount = 0;
        for (ShortcutInfo shortcutInfo : allShortcutInfos) {
            if (isApplicationShortcut(shortcutInfo)) {
                appCount++;
            }
        }
        Map<String, Integer> params = new HashMap<>();
        params.put("app_num", appCount);
        OneTrackInterfaceUtils.trackEvent("app_num", params);
    }
    
    /**
     * Sends one event holding every application shortcut's package and icon span; an empty list is
     * still sent when no shortcut qualifies.
     */
    private static void trackAppStatus(ArrayList<ShortcutInfo> allShortcutInfos) {
        ArrayList<Map<String, String>> appIcons = new ArrayList<>();
        for (int i = 0; i < allShortcutInfos.size(); i++) {
            ShortcutInfo shortcutInfo = allShortcutInfos.get(i);
            // Shortcuts must be applications with a package name; the span check is left to
            // createAppStatusJsonStr.
            if (shortcutInfo.isApplicatoin() && shortcutInfo.getPackageName() != null) {
                Map<String, String> map = createAppStatusJsonStr(shortcutInfo.getPackageName(), shortcutInfo.spanX, shortcutInfo.spanY);
                if (map != null) {
                    appIcons.add(map);
                }
            }
        }
        Map<String, ArrayList<Map<String, String>>> params = new HashMap<>();
        params.put("app_list", appIcons);
        OneTrackInterfaceUtils.trackEvent("app_status", params);
    }
    
    private void trackCellScreenCountEvent(int screenCount) {
        Map<String, Object> map = new HashMap<>();
        map.put("screen_num", screenCount);
        OneTrackInterfaceUtils.trackEvent("screen_num", map);
    }
    
    private void trackCellScreenInfo(Launcher launcher, Context context) {
        Workspace workspace = launcher.getWorkspace();
        if (workspace != null) {
            trackCellScreenCountEvent(workspace.getScreenCount());
            trackDefaultScreenChangedEvent(context, workspace);
        }
    }
    
    /**
     * Skipped when no designed default screen ID is configured; otherwise reports whether the
     * screen now at the default index has a different ID from the designed one.
     */
    private static void trackDefaultScreenChangedEvent(Context context, Workspace workspace) {
        long defaultScreenId = DeviceConfig.getDesignedDefaultScreenId(context);
        if (defaultScreenId != DeviceConfig.INVALIDATE_DEFAULT_SCREEN_ID) {
            boolean hasChanged = defaultScreenId != workspace.getScreenIdByIndex(workspace.getDefaultScreenIndex());
            Map<String, String> map = new HashMap<>();
            map.put("is_changed", String.valueOf(hasChanged));
            OneTrackInterfaceUtils.trackEvent("home_change_default_screen", map);
        }
    }
    
    private void trackFolderContentEvent(String folderContent) {
        Map<String, String> map = new HashMap<>();
        map.put("folder_content", folderContent);

        OneTrackInterfaceUtils.trackEvent("folder_content", map);
    }
    
    /**
     * Walks every folder once to build the folder_content text and find the recommend folder, then
     * sends three events: folder_status over the unfiltered list, folder_content and
     * recommend_folder_switch_state.
     */
    private void trackFolderInfo(Launcher launcher, Context context) {
        ArrayList<FolderInfo> allFolderInfos = launcher.getAllFolders();
        StringBuilder folderContent = new StringBuilder();
        FolderInfo recommendFolder = null;

        for (FolderInfo folder : allFolderInfos) {
            // Folders that are null or have no title are left out of folder_content, but they are
            // still in the list handed to trackFolderStatusEvent.
            if (folder == null || folder.getTitle(null) == null) {
                continue;
            }

            isDefaultFolder(folder.getTitle(null).toString());
            // If several folders report themselves as recommend folders, the last one in the list
            // is the one used for the switch-state event.
            if (folder.isRecommendFolder()) {
                recommendFolder = folder;
            }

            folder.canRecommendAppsScreenShow();
        
            // get all shortcutInfo in Folder
            folderContent.append(folder.getTitle(context)).append(":");
            folderContent.append(getAllShortcutInfoPackageNameInFolder(folder)).append(" ");
        }

        // track folder_status event
        trackFolderStatusEvent(allFolderInfos, context, launcher);

        // track folder_content event
        trackFolderContentEvent(folderContent.toString());

        // track recommend_folder_switch_state
        OneTrackInterfaceUtils.trackEvent("recommend_folder_switch_state", getFolderSwitchStateParams(recommendFolder));
    }
    
    /**
     * Builds one map per folder with title, grid size, app count, default-name label, both switch
     * states and screen index, and sends them all in a single folder_status event under
     * simple_item.
     */
    private void trackFolderStatusEvent(ArrayList<FolderInfo> allFolderInfos, Context context, Launcher launcher) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> simpleItems = new ArrayList<>();
        for (int index = 0; index < allFolderInfos.size(); index++ ) {
            Map<String, Object> objectMap = new HashMap<>();
            FolderInfo folderInfo = allFolderInfos.get(index);
            // folder_grid_size
            String folderGridSize = folderInfo.getFolderGridSize();
            // installed_app_recommend_switch
            String switchState = "inoperable";
            // Only folders of item type 21 report the installed-app recommend switch as on or off;
            // every other folder reports "inoperable".
            if (folderInfo.itemType == 21) {
                switchState = folderInfo.isAppPredictOpen() ? "on" : "off";
            }
            // default_folder_name
            String defaultFolderName = getDefaultFolderName(folderInfo.getTitle());
            // recommend_switch_state
            RecommendController recommendController = folderInfo.getRecommendController();
            String switchState2 = getFolderSwitchState(recommendController.hasUserChangedRecommendSwitchState(), recommendController.isRecommendSwitchOn());
            // screen index
            long screenIndex = getScreenIndex(folderInfo, launcher);

            objectMap.put("folder_title", folderInfo.getTitle(context).toString());
            objectMap.put("folder_size", folderGridSize);
            objectMap.put("installed_app_recommend_switch", switchState);
            objectMap.put("app_num", folderInfo.getPackageNameList().size());
            objectMap.put("default_folder_name", defaultFolderName);
            objectMap.put("recommend_switch_status", switchState2);
            objectMap.put("screen_index", screenIndex);
            simpleItems.add(objectMap);

        }
        map.put("simple_item", simpleItems);
        OneTrackInterfaceUtils.trackEvent("folder_status", map);
    }

    /**
     * Counts gadgets whose tag passes isGadget and lists their titles with a trailing comma each;
     * null gadgets are skipped.
     */
    private void trackGadgetInfoEvent(Launcher launcher, Context context) {
        ArrayList<Gadget> allGadgets = launcher.getAllGadgets();
        StringBuilder gadgetList = new StringBuilder();
        int gadgetCount = 0;
        
        for (Gadget gadget : allGadgets) {
            if (gadget == null) {
                continue;
            }
        
            GadgetInfo gadgetInfo = (GadgetInfo) gadget.getTag();
            if (isGadget(gadgetInfo)) {
                gadgetCount ++;
                gadgetList.append(gadgetInfo.getTitle(context)).append(",");
            }
        }
        
        Map<String, Object> params = new HashMap<>();
        params.put("gadget_num", gadgetCount);
        params.put("gadget_list", gadgetList.toString());
        OneTrackInterfaceUtils.trackEvent("home_gadget_info", params);
    }

    private void trackNavBarType(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("navigationType", getNavBarTypeName(context));
        OneTrackInterfaceUtils.trackEvent("full_screen_gesture", params);
    }

    private void trackNoWordStatusEvent() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enable", com.miui.home.launcher.common.Utilities.isNoWordModel());
        params.put("widget_no_word", isWidgetNoWord());
        OneTrackInterfaceUtils.trackEvent("home_no_word_status", params);
    }
    
    private void trackPersonalAssitantEvent(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enable", com.miui.home.launcher.common.Utilities.isPersonalAssistantOn(context));
        OneTrackInterfaceUtils.trackEvent("home_personal_assistant_state", params);
    }

    private void trackRecentsLayoutStyle (Context context) {
        Map<String, Object> params = new HashMap<>();
        // Any non-zero layout style is reported as "horizontal" and zero as "vertical".
        params.put("style", RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(context) != 0 ? "horizontal" : "vertical");
        OneTrackInterfaceUtils.trackEvent("recents_layout_style", params);
    }
    
    private void trackScreenAutoFillEmptyEvent() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enable", com.miui.home.launcher.common.Utilities.enableAutoFillEmpty());
        OneTrackInterfaceUtils.trackEvent("home_screen_auto_fill_empty_state", params);
    }
    
    private void trackScreenCellsLockedEvent() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enable", com.miui.home.launcher.common.Utilities.isScreenCellsLocked());

        OneTrackInterfaceUtils.trackEvent("home_screen_cells_locked", params);
    }

    private void trackScreenCellsSizeEvent() {
        Map<String, Object> params = new HashMap<>();
        params.put("device_name", Build.DEVICE);
        params.put("size", DeviceConfig.getCurrentScreenCells());
        OneTrackInterfaceUtils.trackEvent("cell_screen_size", params);
    }

    private void trackToggleInfoEvent(ArrayList<ShortcutInfo> allShortcutInfos, Context context) {
        StringBuilder toggleList = new StringBuilder();
        int toggleCount = 0;

        for (ShortcutInfo shortcutInfo : allShortcutInfos) {
            if (isToggleShortcutInfo(shortcutInfo)) {
                toggleCount ++;
                toggleList.append(shortcutInfo.getTitle(context)).append(",");
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("toggle_num", toggleCount);
        params.put("toggle_lists", toggleList.toString());
        OneTrackInterfaceUtils.trackEvent("home_toggle_info", params);
    }
    
    /**
     * Reports only whether any app is hidden, as a boolean, not which apps are hidden.
     */
    private void trackUserHideApp() {
        Map<String, Object> params = new HashMap<>();
        String hideAppString = HideAppList.getHideAppString(Application.getInstance());

        if (hideAppString != null && hideAppString.length() > 0) {
            params.put("user_hide_app", true);
        } else {
            params.put("user_hide_app", false);
        }

        OneTrackInterfaceUtils.trackEvent("miui_home_hide_app_info", params);
    }

    /**
     * A null result from getWidgets, whether from an empty query or a failure, is reported as
     * widget_num 0 with an empty widget_list.
     */
    private void trackWidgetEvent(Context context) {
        ArrayList<String> widgets = getWidgets(context);
        int widgetCount = 0;
        
        if (widgets == null) {
            widgetCount = 0;
        } else {
            widgetCount = widgets.size();
        }
        
        StringBuilder widgetList = new StringBuilder();
        if (widgetCount > 0) {
            for (String label : widgets) {
                widgetList.append(label).append(",");
            }
        }
        
        Map<String, Object> params = new HashMap<>();
        params.put("widget_num", widgetCount);
        params.put("widget_list", widgetList.toString());
        OneTrackInterfaceUtils.trackEvent("home_widget_info", params);
    }

    /**
     * Every context lookup in the service, including getApplicationContext in
     * collectAnalyticalData, goes through the base context returned by
     * StorageContextGetter.getContext.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(StorageContextGetter.getContext(base));
    }
    
    /**
     * Runs on the background thread posted from onStartJob and must end with jobFinished, since
     * onStartJob returned true and the system keeps the job open until then.
     */
    void collectAnalyticalData(JobParameters jobParameters) {
        Context context = getApplicationContext();
        // Called for its effect before the launcher is read; its return value is not used.
        Application.getLauncherApplication(context);
        Launcher launcher = Application.getLauncher();

        if (launcher != null) {
            trackFolderInfo(launcher, context);
            trackCellScreenInfo(launcher, context);

            // Fetched once and passed to the app-count, toggle and app-status events so all three
            // see the same shortcut list.
            ArrayList<ShortcutInfo> allShortcutInfos = launcher.getAllLoadedShortcut();
            trackAppCountEvent(allShortcutInfos);
            trackToggleInfoEvent(allShortcutInfos, context);
            trackGadgetInfoEvent(launcher, context);

            trackWidgetEvent(context);
            AnalyticalDataCollector.trackMiuiWidgets(context);
            recordLockWallpaperProvider(context);

            trackAppStatus(allShortcutInfos);
        }
        // The events from here on depend on settings and device config, not on the launcher, so
        // they are sent even when no launcher is running.
        trackPersonalAssitantEvent(context);
        trackScreenCellsSizeEvent();
        trackScreenCellsLockedEvent();
        trackNoWordStatusEvent();
        trackScreenAutoFillEmptyEvent();

        // The sliding operation switch is tracked only when IS_PELMELIO_LAUNCHER is set.
        if (miuix.os.Build.IS_PELMELIO_LAUNCHER) {
            AnalyticalDataCollector.trackSlidingOperationSwitch();
        }
        AnalyticalDataCollector.trackMiuiHomeInfo();
        AnalyticalDataCollector.trackAllAppsMode();
        AnalyticalDataCollector.trackSearchBarSupport();
        AnalyticalDataCollector.trackPullDownGesture();
        AnalyticalDataCollector.trackSlideUpGesture();
        trackUserHideApp();
        trackNavBarType(context);
        trackRecentsLayoutStyle(context);
        AnalyticalDataCollector.trackAnimationRateStatus();
        // Passing false asks the scheduler not to reschedule this run.
        jobFinished(jobParameters, false);
    }

    /**
     * Returning true tells the scheduler that work continues after this method returns; the
     * runnable receives this service and the parameters needed for jobFinished.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.e("Launcher.AnalyticalDataCollectorJobService", "onStartJob   jobParameters=" + jobParameters);
        BackgroundThread.post(new AnalyticalDataCollectorJobServiceRunnable(this, jobParameters));
        return true;
    }

    /**
     * Public entry that runs the same collection as collectAnalyticalData for the given job
     * parameters.
     */
    public void collectForJob(JobParameters jobParameters) {
        collectAnalyticalData(jobParameters);
    }

    /**
     * Returning false means a stopped job is not rescheduled.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
