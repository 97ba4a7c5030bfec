/*
 * Supplies rows for the system Settings search. Each call to query builds a fresh MatrixCursor and
 * adds one row per launcher setting that fits the current device, build flags, locale and mode; in
 * elderly mode it returns null instead. Every row goes through addSearchItem, which fills the
 * title, the action, a fixed icon resource and optional keywords, plus a breadcrumb summary that
 * getSettingsSummary picks from the row's action. The write methods change nothing.
 * sendBroadcastForUpdateSearchResult posts a SearchResultUpdateRunnable to a background thread,
 * and sendUpdateSearchResultBroadcast sends an explicit update broadcast to the Settings app's
 * receiver.
 */
package com.miui.home.settings;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.GlobalSearchUtil;
import com.miui.home.launcher.LauncherAssistantCompat;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.noword.NoWordSettingHelperKt;
import com.miui.home.recents.FsGestureAssistEnableHelper;

import java.util.Locale;

import miuix.device.DeviceUtils;
import miuix.os.Build;

public class BaseSettingsSearchProvider extends ContentProvider {
    /**
     * Rows added here carry the com.miui.home.Setting action. getSettingsSummary has no case for
     * it, so their summary is just the launcher settings string.
     */
    protected static void addMiuiHomeSettingsSearchItem(MatrixCursor cursor, String title, String keyword) {
        addSearchItem(cursor, title, "com.miui.home.Setting", keyword);
    }

    /**
     * The keyword is always empty. getSettingsSummary maps this action to the launcher path plus
     * one fixed section string, so every row added here gets the same summary whatever its title.
     */
    private static void addRecentLayoutStyleSettingsSearchItem(MatrixCursor cursor, String title) {
        addSearchItem(cursor, title, "com.miui.home.recents.task_stack_view_layout_style", "");
    }

    /**
     * Every row with this action gets the same summary, the launcher path plus the navigation
     * section string, regardless of the title passed in.
     */
    private static void addNavBarTypeSettingsSearchItem(MatrixCursor cursor, String title, String keyword) {
        addSearchItem(cursor, title, "com.miui.home.action.navigation_bar_type_settings", keyword);
    }

    /**
     * Values are written by column name, taken from fixed positions in
     * SearchContract.SEARCH_RESULT_COLUMNS: 0 title, 1 summaryOn, 3 keywords, 4 iconResId and 5
     * intentAction. MatrixCursor leaves the other columns of the row null. The summary depends on
     * the action, so two rows sharing an action share a breadcrumb unless that action's branch
     * appends the title.
     */
    protected static void addSearchItem(MatrixCursor cursor, String title, String intentAction, String keyword) {
        cursor.newRow()
                .add(SearchContract.SEARCH_RESULT_COLUMNS[0], title)
                .add(SearchContract.SEARCH_RESULT_COLUMNS[1], getSettingsSummary(intentAction, title))
                .add(SearchContract.SEARCH_RESULT_COLUMNS[5], intentAction)
                .add(SearchContract.SEARCH_RESULT_COLUMNS[4], 2131231410)
                .add(SearchContract.SEARCH_RESULT_COLUMNS[3], keyword);
    }

    /**
     * No setup happens here; query reads the context and resources again on every call.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // In elderly mode search gets no launcher settings at all: the caller receives a null
        // cursor, not an empty one.
        if (LauncherModeController.isElderlyManMode()) {
            return null;
        } else {
            // The order of the add calls below is the row order the caller sees.
            MatrixCursor cursor = new MatrixCursor(SearchContract.SEARCH_RESULT_COLUMNS);
            Context context = getContext();
            Resources resources = context.getResources();
            // Keywords are attached only when the default locale equals zh_CN exactly. A bare "zh"
            // locale, or any other locale, gets empty keyword cells.
            boolean isZhLocale = Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE);
            // The assistant entry is chosen three ways. The build flag is checked first. Otherwise
            // the row needs a non-pad device, a left-to-right layout and the assistant app
            // installed, and its title depends on whether the simplified assistant is on. Failing
            // both, no row is added.
            if (Build.IS_PELMELIO_LAUNCHER) {
                if (LauncherAssistantCompat.CAN_SWITCH_MINUS_SCREEN) {
                    addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821148), "");
                }
            } else if (!Utilities.isPadDevice()
                    && context.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL
                    && ApplicationConfig.isAssistantInstalled()) {
                if (MiuiHomeSettings.isPersonalAssistantSimplified()) {
                    addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821465), isZhLocale ? resources.getString(2131821495) : "");
                } else {
                    addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821494), isZhLocale ? resources.getString(2131821495) : "");
                }
            }
            // These two rows are added on every device outside elderly mode.
            addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821254), "");
            addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821200), "");
            if (!DeviceConfig.isFoldDevice()) {
                addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821641), "");
            }
            if (DeviceLevelUtils.supportSetAnimationRate()) {
                addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131820641), "");
            }
            // The same title is added either way; only the action differs. On lite builds it
            // targets the main settings action and so gets the bare summary; otherwise it gets the
            // layout style summary.
            if (DeviceUtils.isMiuiLiteV2()) {
                addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821672), "");
            } else {
                addSearchItem(cursor, resources.getString(2131821672), "com.miui.home.recents.task_stack_view_layout_style", "");
            }
            if (NoWordSettingHelperKt.isNoWordAvailable()) {
                addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821267), "");
            }
            addSearchItem(cursor, resources.getString(2131820636), "com.miui.home.action.ALL_APPS_SETTINGS", "");
            // The blur action can be null, and then no row is added. Only the two blur actions
            // listed in getSettingsSummary gain the extra path segment; any other action falls to
            // the default summary.
            String action = MiuiHomeSettings.getPrivacyThumbnailBlurAction(context);
            if (!DeviceUtils.isMiuiLiteV2() && action != null) {
                addSearchItem(cursor, resources.getString(2131821546), action, "");
            }
            // Read once here and used twice: for the title choice under forced gesture navigation
            // and for the recents layout rows further down.
            boolean useGestureNavSettingUi = RecentsAndFSGestureUtils.isUseGestureVersion3(context);
            if (DeviceConfig.isShowSystemNavTypePreferenceInMiuiSettings(context)) {
                // In simplified Chinese the keyword cell holds four strings joined by semicolons,
                // for example "a;b;c;d". In other locales it is empty.
                addNavBarTypeSettingsSearchItem(cursor, resources.getString(2131821454), isZhLocale ? resources.getString(2131821455) + ";" + resources.getString(2131821456) + ";" + resources.getString(2131821457) + ";" + resources.getString(2131821458) : "");
                addNavBarTypeSettingsSearchItem(cursor, resources.getString(2131821453), "");
                addNavBarTypeSettingsSearchItem(cursor, resources.getString(2131821459), "");
                // When full-screen gesture navigation is forced, the gesture entries are listed,
                // with the title chosen by the gesture version. Otherwise the other navigation
                // entries are listed. Two of those go through addSearchItem with the same
                // navigation action, so they get the same summary as the helper would give.
                if (com.miui.home.recents.util.Utilities.isForceFSGNavBar(context)) {
                    addNavBarTypeSettingsSearchItem(cursor, resources.getString(2131821083), "");
                    addNavBarTypeSettingsSearchItem(cursor, resources.getString(useGestureNavSettingUi ? 2131821427 : 2131821404), "");
                    // Both the build flag and assistant support from the helper singleton are
                    // needed for this row.
                    if (DeviceConfig.IS_KDDI_BUILD && FsGestureAssistEnableHelper.getInstance().isSupportGoogleAssist()) {
                        addNavBarTypeSettingsSearchItem(cursor, resources.getString(2131821081), "");
                    }
                } else {
                    addNavBarTypeSettingsSearchItem(cursor, resources.getString(2131821738), "");
                    addSearchItem(cursor, resources.getString(2131821170), "com.miui.home.action.navigation_bar_type_settings", "");
                    addSearchItem(cursor, resources.getString(2131820717), "com.miui.home.action.navigation_bar_type_settings", "");
                    if (DeviceConfig.IS_FOLD_DEVICE) {
                        addNavBarTypeSettingsSearchItem(cursor, resources.getString(2131821448), "");
                    }
                }
            }
            // Three layout style rows, all with the identical summary that the layout style action
            // yields.
            if (!DeviceUtils.isMiuiLiteV2() && useGestureNavSettingUi) {
                addRecentLayoutStyleSettingsSearchItem(cursor, resources.getString(2131821581));
                addRecentLayoutStyleSettingsSearchItem(cursor, resources.getString(2131821583));
                addRecentLayoutStyleSettingsSearchItem(cursor, resources.getString(2131821582));
            }
            // The same title string may already have been added at the top under the main settings
            // action. This row uses the assistant settings action, whose summary appends the
            // title.
            if (LauncherAssistantCompat.CAN_SWITCH_MINUS_SCREEN) {
                addSearchItem(cursor, resources.getString(2131821148), "com.miui.home.action.LAUNCHER_PERSONAL_ASSISTANT_SETTING", "");
            }
            addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821181), "");
            if (GlobalSearchUtil.isSupportPullDownSearch()) {
                addMiuiHomeSettingsSearchItem(cursor, resources.getString(2131821175), "");
            }
            // For ALL_APPS_SETTINGS the summary is the launcher settings string, "/", then the
            // title.
            addSearchItem(cursor, resources.getString(2131820625), "com.miui.home.action.ALL_APPS_SETTINGS", "");
            addSearchItem(cursor, resources.getString(2131820631), "com.miui.home.action.ALL_APPS_SETTINGS", "");
            // This last row is left out when the device needs easy mode removed.
            if (!DeviceConfig.isNeedRemoveEasyMode(context)) {
                addSearchItem(cursor, resources.getString(2131820632), "com.miui.home.action.ALL_APPS_SETTINGS", "");
            }
            return cursor;
        }
    }

    /**
     * Writes have no effect: insert returns null, and update and delete report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    // Builds the breadcrumb path shown under a search result, based on the target action
    private static String getSettingsSummary(String intentAction, String title) {
        // Resources come from the application singleton, so this static helper needs no context
        // argument. intentAction must not be null, because a switch on a null String throws
        // NullPointerException. Example: for the layout style action and any title T, the result
        // is the launcher settings string, "/", then the section string, and T is dropped.
        Resources res = Application.getInstance().getResources();
        String launcherSettingsSummary = res.getString(2131821146);
        switch (intentAction) {
            case "com.miui.home.action.LAUNCHER_PERSONAL_ASSISTANT_SETTING":
            case "com.miui.home.action.ICON_CUSTOMIZE":
            case "com.miui.home.action.ALL_APPS_SETTINGS":
                return launcherSettingsSummary + "/" + title;
            case "com.miui.securitycenter.action.PRIVACY_THUMBNAIL_BLUR_SETTING":
            case "com.android.settings.action.PRIVACY_THUMBNAIL_BLUR_SETTING":
                return launcherSettingsSummary + "/" + res.getString(2131821581) + "/" + title;
            case "com.miui.home.recents.task_stack_view_layout_style":
                return launcherSettingsSummary + "/" + res.getString(2131821581);
            case "com.miui.home.action.navigation_bar_type_settings":
                return launcherSettingsSummary + "/" + res.getString(2131821454);
            default:
                return launcherSettingsSummary;
        }
    }

    /**
     * Returns at once; the runnable runs on the background thread, not on the caller's.
     */
    public static void sendBroadcastForUpdateSearchResult(final Context context) {
        BackgroundThread.post(new SearchResultUpdateRunnable(context));
    }

    /**
     * The explicit component names the receiver class, so only that one component in the Settings
     * package gets this broadcast.
     */
    static void sendUpdateSearchResultBroadcast(Context context) {
        Intent intent = new Intent("miui.intent.action.SEPARATE_APP_SEARCH_RESULT_UPDATE");
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.search.provider.UpdateReceiver"));
        context.sendBroadcast(intent);
        Log.d("BaseSettingsSearchProvider", "sendBroadcastForUpdateSearchResult");
    }

    static class SearchContract {
        /**
         * Order matters: addSearchItem reads column names by index, so reordering this array would
         * put values in the wrong columns.
         */
        static final String[] SEARCH_RESULT_COLUMNS = {"title", "summaryOn", "summaryOff",
                "keywords", "iconResId", "intentAction", "intentTargetPackage",
                "intentTargetClass", "uriString", "extras", "other"};
    }
}
