/*
 * Builds and drives the home screen settings page. onCreatePreferences inflates the preference
 * XML, looks up each row by key, removes or hides rows the device or build cannot support, and
 * registers this fragment as change and click listener. onPreferenceChange turns each user edit
 * into a system setting write through MiuiSettings, MiuiSettingsUtils, LauncherGestureController
 * or DeviceConfig. onResume reads those settings back so rows match changes made elsewhere. Slow
 * lookups go through AsyncTaskExecutorHelper.execParallel as a background step plus a result step,
 * and the fragment follows launcher mode and no-word switches on the event bus from the end of
 * onCreatePreferences until onDestroy.
 */
package com.miui.home.settings;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MiuiSettings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.GlobalSearchUtil;
import com.miui.home.launcher.InternationalGlobalSearchUtil;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAssistantCompat;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.launcher.ScreenUtils;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.LauncherModeChangedMessage;
import com.miui.home.launcher.common.messages.StartSwitchingNoWordModel;
import com.miui.home.launcher.search.SearchEdgeLayout;
import com.miui.home.launcher.util.SettingsIntentUtil;
import com.miui.home.launcher.util.noword.NoWordSettingHelperKt;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.preference.CheckBoxPreference;
import com.miui.home.settings.preference.ListPreference;
import com.miui.home.settings.preference.ValuePreference;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import miui.home.lib.dialog.AlertDialog;

import miuix.appcompat.widget.Spinner;
import miuix.device.DeviceUtils;
import miuix.os.Build;
import miuix.preference.DropDownPreference;
import miuix.preference.PreferenceFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own change and click listener, so every handled row is dispatched by identity
 * comparison against the fields below. A row that was never given this fragment as listener never
 * reaches onPreferenceChange or onPreferenceClick.
 */
public class MiuiHomeSettings extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public static final Uri ICON_URI = Uri
            .parse("theme://zhuti.xiaomi.com/transfer?path=componentLocal&category=Icon&custom=true&showButton=true&miref=home&miback=true");
    protected ValuePreference mAllAppsSetting;
    protected ListPreference mAnimationRate;
    protected PreferenceCategory mMiuiHomeConfig;
    protected ListPreference mLauncherPullDown;
    protected CheckBoxPreference mOpenPersonalAssistant;
    protected ValuePreference mOpenPersonalAssistantSettings;
    protected CheckBoxPreference mSearchBarSetting;
    protected ValuePreference mSwitchPersonalAssistant;
    private CheckBoxPreference mDoubleTapToLock;
    private CheckBoxPreference mEnableAutoFillEmptyCells;
    private CheckBoxPreference mShowMemInfo;
    private ListPreference mScreenCellsConfig;
    private ValuePreference mSearchBarProviderSetting;
    private ValuePreference mNavigationType;
    private AlertDialog mAlertDialog = null;
    private AlertDialog mHomeSearchBarDialog = null;
    private ListPreference mLauncherSlideUp;
    private ValuePreference mLauncherSlideUpSearchProvider;
    private CheckBoxPreference mSwipeUpHomeSettingGlobal;
    private PreferenceCategory mRecentsConfigPrefCategory;
    private ValuePreference mRecentsLayoutStyle;
    private Intent mHomeSettingIntent = new Intent();
    private PackageManager mPackageManager;
    /**
     * Read once in onCreatePreferences from isPersonalAssistantSimplified. It decides whether the
     * assistant on/off row is shown, which title the assistant settings row gets, and whether that
     * row always shows with an on/off summary or only when the minus screen is in use.
     */
    private boolean mPersonalAssistantSimplified;
    /**
     * Display label for the pull-down gesture. applyLauncherPullDown fills it off the main thread,
     * and the result step in initLauncherPullDown then copies it into mLauncherPullDown.
     */
    private String currSlidDownConfig;
    /**
     * Last confirmed slide-up label. A refused change, a dismissed install dialog, a failed market
     * launch or a return from the market with no content-center gesture stored all restore
     * mLauncherSlideUp to this value.
     */
    private String currSlidUpConfig;
    /**
     * Maps the localized labels shown in the slide-up list to the values stored under
     * launcher_slideup_gesture. For example, KEY_NO_ACTION maps to "no_action" and
     * KEY_CONTENT_CENTER maps to "content_center".
     */
    private Map<String, String> mSlideUpContentMap;
    /**
     * Both the global shelf label and the global search label map to "pull_down_global_search".
     * Whichever of the two option lists a build shows, it writes the same stored value.
     */
    private Map<String, String> mPullDownContentMap;

    /**
     * Stored slide-up value compared against the mapped gesture. The search provider row is
     * enabled only when the chosen gesture equals it.
     */
    private final String GLOBAL_SEARCH = "global_search";
    private final String NO_ACTION = "no_action";

    /**
     * Resolved through the application context during field initialization, so they exist before
     * the fragment is attached. Each string serves both as entry and as entry value of the list
     * rows, and the content maps key on it. Being final, they keep the language that was active
     * when the fragment was created.
     */
    private final String KEY_GLOBAL_SEARCH = Application.getInstance().getString(R.string.preference_slide_up_global_text);
    private final String KEY_GLOBAL_SHELF = Application.getInstance().getString(R.string.preference_global_shelf);
    private final String KEY_NOTIFICATION_BAR = Application.getInstance().getString(R.string.notification_bar);
    private final String KEY_CONTENT_CENTER = Application.getInstance().getString(R.string.preference_content_center);
    private final String KEY_NO_ACTION = Application.getInstance().getString(R.string.preference_no_action);
    private CheckBoxPreference mLockScreenCells;
    private ListPreference mNoWordModel;
    /**
     * Loaded only by setUpNoWordModelPreference when the no-word mode is available.
     * noWordModelPreferenceChange compares the chosen list value against these three labels.
     */
    private String mSettingNoWord;
    private String mSettingOnlyWidgetNoWord;
    private String mSettingClose;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        LayoutInflater from = LayoutInflater.from(getContext());
        // A LayoutInflater accepts a factory only once and throws if one is already set. The
        // replacement is therefore installed only when no Factory2 exists yet.
        if (from.getFactory2() == null) {
            from.setFactory2(new android.view.LayoutInflater.Factory2() {
                @Override
                public android.view.View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    // Swaps the platform-internal VerticalScrollView tag for a NestedScrollView.
                    // Every other tag returns null, so the inflater falls back to its normal view
                    // creation.
                    if ("com.android.internal.widget.VerticalScrollView".equals(name)) {
                        return new NestedScrollView(context, attrs);
                    }
                    return null;
                }

                @Override
                public android.view.View onCreateView(String s, Context context, AttributeSet attrs) {
                    // The parentless overload delegates with a null parent so both inflater entry
                    // points share the same tag mapping.
                    return onCreateView(null, s, context, attrs);
                }
            });
        }

        // Kept for getApplicationLabel, which resolves provider package names to labels in
        // onResume and updateLauncherSlideUp.
        mPackageManager = Application.getInstance().getPackageManager();
        // Rows must be inflated before any findPreference below. Each cast assumes the XML
        // declares that key with that preference type, and a missing key leaves the field null.
        setPreferencesFromResource(R.xml.launcher_settings, rootKey);

        // When isPocoLauncher() holds, mLauncherSlideUp and mLauncherSlideUpSearchProvider stay
        // null. Every later use of them sits behind the same check.
        if (!Utilities.isPocoLauncher()) {
            mLauncherSlideUp = (ListPreference) findPreference("launcher_slide_up");
            mLauncherSlideUpSearchProvider = (ValuePreference) findPreference("launcher_slide_up_search_provider");
        }
        mMiuiHomeConfig = (PreferenceCategory) findPreference("miui_home_config_pref");
        mSwipeUpHomeSettingGlobal = (CheckBoxPreference) findPreference("launcher_slide_up_global_pref");
        mAllAppsSetting = (ValuePreference) findPreference("all_apps_setting_pref");
        mSearchBarSetting = (CheckBoxPreference) findPreference("launcher_search_bar");
        mSearchBarProviderSetting = (ValuePreference) findPreference("launcher_search_bar_provider");
        mNavigationType = (ValuePreference) findPreference("navigation_type");
        mRecentsConfigPrefCategory = (PreferenceCategory) findPreference("recents_config_pref");
        mNoWordModel = (ListPreference) findPreference("no_word_model");
        mDoubleTapToLock = (CheckBoxPreference) findPreference("double_tap_to_lock_pref");
        mEnableAutoFillEmptyCells = (CheckBoxPreference) findPreference("auto_fill_empty_pref");
        mLockScreenCells = (CheckBoxPreference) findPreference("lock_screen_cells_pref");
        mOpenPersonalAssistant = (CheckBoxPreference) findPreference("open_personal_assistant_pref");
        mSwitchPersonalAssistant = (ValuePreference) findPreference("switch_personal_assistant_pref");
        mOpenPersonalAssistantSettings = (ValuePreference) findPreference("open_personal_assistant_settings_pref");
        // This is the only row given the click listener, which is why onPreferenceClick only tests
        // this row's key.
        mOpenPersonalAssistantSettings.setOnPreferenceClickListener(this);
        mScreenCellsConfig = (ListPreference) findPreference("screen_cell_config");
        if (DeviceConfig.isFoldDevice()) {
            mScreenCellsConfig.setVisible(false);
        }
        mAnimationRate = (ListPreference) findPreference("animation_rate");

        // Only visibility is decided here. Entries, listener and current value of the animation
        // row are set on every onResume by setUpAnimationRateValue.
        setUpAnimationRateVisible();
        setUpNoWordModelPreference();

        mDoubleTapToLock.setOnPreferenceChangeListener(this);
        mEnableAutoFillEmptyCells.setOnPreferenceChangeListener(this);
        mLockScreenCells.setOnPreferenceChangeListener(this);
        // initPullDownContentMap runs inside this call. The slide-up map is built next because
        // initLauncherSlideUp, and later updateLauncherSlideUp in onResume, look labels up in it.
        initLauncherPullDown();
        initSlideUpContentMap();
        // The slide-up gesture is offered either as a list or as a checkbox. Outside
        // isPocoLauncher, initLauncherSlideUp removes the checkbox row and
        // initSwipeUpHomeSettingGlobal removes the list row, so this branch picks which control
        // remains.
        if (SearchEdgeLayout.useListSlidingSetting()) {
            initLauncherSlideUp();
        } else if (Build.IS_PELMELIO_LAUNCHER) {
            if (InternationalGlobalSearchUtil.showSlideUpCheckboxSetting()) {
                initSwipeUpHomeSettingGlobal();
            } else {
                initLauncherSlideUp();
            }
        } else {
            initSwipeUpHomeSettingGlobal();
        }
        initPersonalAssistant();
        // Computed after initPersonalAssistant, which does not read it.
        // setPersonalAssistantSettingsVisible and checkDefaultLauncher depend on it being set
        // before they run.
        mPersonalAssistantSimplified = isPersonalAssistantSimplified();
        // The on/off switch shows when the assistant is not simplified, or when the new assistant
        // is not installed. checkDefaultLauncher applies the same rule again, combined with the
        // default-launcher test.
        mOpenPersonalAssistant.setVisible(!mPersonalAssistantSimplified || shouldHidePersonalAssistantSettings());
        mOpenPersonalAssistantSettings.setTitle(mPersonalAssistantSimplified ? R.string.launcher_personal_assistant_setting_title_new : R.string.launcher_personal_assistant_setting_title);
        boolean isDrawerMode = LauncherModeController.isDrawerMode();
        // In drawer mode the slide-up controls are hidden. onMessageEvent repeats this when the
        // mode changes while the page is open.
        if (!Utilities.isPocoLauncher()) {
            mLauncherSlideUp.setVisible(!isDrawerMode);
            mLauncherSlideUpSearchProvider.setVisible(!isDrawerMode);
        }
        mSwipeUpHomeSettingGlobal.setVisible(!isDrawerMode);
        // On IS_PELMELIO_LAUNCHER builds that can switch the minus screen, a picker row opening
        // the assistant selection activity replaces the on/off switch. In every other case the
        // picker row is removed.
        if (Build.IS_PELMELIO_LAUNCHER) {
            if (LauncherAssistantCompat.CAN_SWITCH_MINUS_SCREEN) {
                mSwitchPersonalAssistant.setOnPreferenceChangeListener(this);
                mSwitchPersonalAssistant.setIntent(new Intent("com.miui.home.action.LAUNCHER_PERSONAL_ASSISTANT_SETTING").setPackage(Application.getInstance().getPackageName()));
                mMiuiHomeConfig.removePreference(mOpenPersonalAssistant);
            } else {
                mMiuiHomeConfig.removePreference(mSwitchPersonalAssistant);
            }
            // Builds flagged ONLY_USE_GOOGLE_MINUS_SCREEN keep the switch but relabel it.
            // onPreferenceChange also turns it off without the confirmation dialog on these
            // builds.
            if (LauncherAssistantCompat.ONLY_USE_GOOGLE_MINUS_SCREEN) {
                mOpenPersonalAssistant.setTitle(R.string.show_gsa_minus_screen_title);
                mOpenPersonalAssistant.setSummary(R.string.show_gsa_minus_screen_summary);
            }
        } else {
            mMiuiHomeConfig.removePreference(mSwitchPersonalAssistant);
        }

        // A null parent means initPersonalAssistantSettings already removed the row synchronously.
        // A removal from its background callback can still happen after this check.
        if (mOpenPersonalAssistantSettings.getParent() != null) {
            setPersonalAssistantSettingsVisible();
        }
        if (DeviceConfig.isShowSystemNavTypePreferenceInMiuiSettings(getContext())) {
            mNavigationType.setVisible(true);
            // The support check runs off the main thread, and the result step picks the intent. On
            // Android T and later, or when the fullscreen-gesture action resolves, the launcher's
            // own nav-bar-type screen opens; otherwise the system full-screen display settings
            // open.
            AsyncTaskExecutorHelper.execParallel(v -> isUseHomeNavBarTypeActivity(),
                    useNavBarType -> {
                        Log.d("MiuiHomeSettings", "isUseHomeNavBarTypeActivity=" + useNavBarType);
                        mNavigationType.setIntent(useNavBarType ? new Intent("com.miui.home.action.navigation_bar_type_settings") :
                                SettingsIntentUtil.getMiuiSettingsIntent("com.android.settings.FullScreenDisplaySettings", R.string.interaction, Application.getInstance()));
                    }, null);
        }
        // The all-apps row opens a separate screen with is_drawer_setting set to false. Its
        // summary names the drawer or the standard layout according to the current mode, and
        // onMessageEvent keeps that summary current.
        mAllAppsSetting.setIntent(new Intent("com.miui.home.action.ALL_APPS_SETTINGS").putExtra("is_drawer_setting", false));
        mAllAppsSetting.setValue(isDrawerMode ? R.string.home_all_apps_settings_drawer_title : R.string.home_all_apps_settings_title);
        initRecentsPreferences();

        if (DeviceConfig.isHomeSupportIconSearchBar(getContext())) {
            // [0]: whether the search bar can be shown, [1]: whether it is enabled
            AsyncTaskExecutorHelper.execParallel(v -> new Boolean[]{GlobalIconSearchBar.hasProvider(getContext()),
                            DeviceConfig.isCurrentThemeSupportSearchBar(getContext())},
                    searchBarState -> {
                        // With no provider, the search bar row is removed entirely. Otherwise its
                        // checked state comes from theme support, and the change listener is
                        // attached only once this result arrives.
                        if (searchBarState[0]) {
                            mSearchBarSetting.setChecked(searchBarState[1]);
                            mSearchBarSetting.setOnPreferenceChangeListener(MiuiHomeSettings.this);
                        } else {
                            mMiuiHomeConfig.removePreference(mSearchBarSetting);
                        }
                    }, null);
        } else {
            mMiuiHomeConfig.removePreference(mSearchBarSetting);
        }

        // Registration comes last, so bus events reach the handlers only after every row field has
        // been assigned. onDestroy unregisters.
        AsyncTaskExecutorHelper.getEventBus().register(this);
    }

    private void initRecentsPreferences() {
        mShowMemInfo = (CheckBoxPreference) findPreference("show_mem_info_pref");
        mShowMemInfo.setOnPreferenceChangeListener(this);

        mRecentsLayoutStyle = (ValuePreference) findPreference("recents_layout_style");
        mRecentsLayoutStyle.setIntent(new Intent("com.miui.home.recents.task_stack_view_layout_style"));
        // A stored layout style of 1 shows the grid label, and any other value shows the list
        // label.
        mRecentsLayoutStyle.setValue(RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(getContext()) == 1 ? R.string.task_stack_view_layout_style_grid : R.string.task_stack_view_layout_style_list);

        // The support check runs in the background, and its Boolean result goes to a
        // MiuiHomeBooleanConsumer built around this fragment.
        AsyncTaskExecutorHelper.execParallel(v -> DeviceConfig.isSupportTaskStackViewLayoutStyle(getContext()), new MiuiHomeBooleanConsumer(this), null);
    }

    /** The recents rows show where the recents layout can be chosen. */
    public void acceptPreferenceValue(Boolean isSupport) {
        // Shows or hides the whole recents category, so the memory-info and layout-style rows
        // change together.
        mRecentsConfigPrefCategory.setVisible(isSupport);
    }

    private void setUpNoWordModelPreference() {
        // When the mode is unavailable the row is only hidden. No listener is attached and the
        // three label fields stay null.
        if (!NoWordSettingHelperKt.isNoWordAvailable()) {
            if (mNoWordModel != null) {
                mNoWordModel.setVisible(false);
            }
            return;
        }
        // Devices without the widget-only mode get the shorter array. Entries and entry values
        // come from the same array, so the handler receives the displayed text itself.
        int resId = Utilities.isOnlyWidgetNoWordModelSupport() ? R.array.no_word_model : R.array.no_word_model_no_only_widget;
        mNoWordModel.setOnPreferenceChangeListener(this);
        mNoWordModel.setEntries(resId);
        mNoWordModel.setEntryValues(resId);
        mSettingNoWord = getResources().getString(R.string.home_avoid_words_preference_title);
        mSettingOnlyWidgetNoWord = getResources().getString(R.string.home_only_widget_no_word_preference_title);
        mSettingClose = getResources().getString(R.string.home_avoid_words_preference_close);
        setNoWordModelValue();
    }

    private void initLauncherPullDown() {
        if (Utilities.isPocoLauncher()) {
            return;
        }
        mLauncherPullDown = (ListPreference) findPreference("launcher_pull_down");
        boolean isLauncherPersonalitySignatureSupported = Build.IS_PELMELIO_LAUNCHER;
        // IS_PELMELIO_LAUNCHER builds consult InternationalGlobalSearchUtil and other builds
        // consult GlobalSearchUtil. A row that should not show is removed from the category, and
        // mPullDownContentMap then stays null.
        boolean needHideLauncherPullDown = isLauncherPersonalitySignatureSupported ?
                !InternationalGlobalSearchUtil.showPullDownInSettings() : !GlobalSearchUtil.isSupportPullDownSearch();
        if (needHideLauncherPullDown) {
            mMiuiHomeConfig.removePreference(mLauncherPullDown);
            return;
        }
        initPullDownContentMap();
        // The first option is the global shelf on IS_PELMELIO_LAUNCHER builds and global search
        // elsewhere. The notification bar is always second.
        String[] options = isLauncherPersonalitySignatureSupported ? new String[]{KEY_GLOBAL_SHELF, KEY_NOTIFICATION_BAR} : new String[]{KEY_GLOBAL_SEARCH, KEY_NOTIFICATION_BAR};
        mLauncherPullDown.setEntries(options);
        mLauncherPullDown.setEntryValues(options);
        mLauncherPullDown.setOnPreferenceChangeListener(this);
        // The result step ignores its argument and reads currSlidDownConfig instead, which
        // applyLauncherPullDown assigns in the background step.
        AsyncTaskExecutorHelper.execParallel(new MiuiHomePullDownFunction(this), v -> mLauncherPullDown.setValue(MiuiHomeSettings.this.currSlidDownConfig), null);
    }

    /** Reads the pull-down gesture's label (off the main thread) into currSlidDownConfig. */
    public Object applyLauncherPullDown(Void v) {
        // getPullDownValue yields a string resource id. Resolving it gives a label that can match
        // one of the entries set in initLauncherPullDown.
        currSlidDownConfig = Application.getInstance().getString(LauncherGestureController.getPullDownValue(getActivity()));
        return null;
    }


    private void initLauncherSlideUp() {
        if (Utilities.isPocoLauncher()) {
            return;
        }
        boolean isPelmelioLauncher = Build.IS_PELMELIO_LAUNCHER;
        boolean showContentCenter;
        // IS_PELMELIO_LAUNCHER builds ask InternationalGlobalSearchUtil whether content center is
        // supported. Other builds offer it only when the feed app is installed.
        if (isPelmelioLauncher) {
            showContentCenter = InternationalGlobalSearchUtil.isSupportSlideUpContentCenter();
        } else {
            showContentCenter = ApplicationConfig.isFeedInstalled();
        }
        // For example, with content center shown on a device that is not special, the list offers
        // global search, content center and no action. Otherwise it offers only global search and
        // no action.
        String[] slideUpOptions = showContentCenter && !DeviceConfig.isSpecialDevice() ? new String[]{KEY_GLOBAL_SEARCH, KEY_CONTENT_CENTER, KEY_NO_ACTION} : new String[]{KEY_GLOBAL_SEARCH, KEY_NO_ACTION};
        mLauncherSlideUp.setEntries(slideUpOptions);
        mLauncherSlideUp.setEntryValues(slideUpOptions);
        mLauncherSlideUp.setOnPreferenceChangeListener(this);
        // The list replaces the checkbox form of the same gesture, so the checkbox row is dropped.
        mMiuiHomeConfig.removePreference(mSwipeUpHomeSettingGlobal);
        AsyncTaskExecutorHelper.execParallel(new MiuiHomeSlideUpFunction(this), new MiuiHomeSlideUpConsumer(this), null);
    }

    /** Off the main thread: gets the feed ready, whose content center sliding up may open. */
    public Object applyLauncherSlideUp(Void v) {
        // Runs in the background step of initLauncherSlideUp, before the slide-up row is
        // refreshed.
        ApplicationConfig.initFeed(getContext());
        return null;
    }

    public void acceptLauncherSlideUp(Void v) {
        // Re-reads the stored slide-up gesture and provider, and updates both rows and the
        // provider row's enabled state.
        updateLauncherSlideUp();
    }

    private void initPersonalAssistant() {
        initPersonalAssistantButton();
        initPersonalAssistantSettings();
    }

    private void initPersonalAssistantButton() {
        // Pads hide the minus-screen switch. So do builds other than IS_PELMELIO_LAUNCHER that use
        // an RTL layout or lack the assistant app. When the switch stays, it is checked from
        // open_personal_assistant, which defaults to true when unset.
        if (needHideMinusScreen(getActivity())) {
            mMiuiHomeConfig.removePreference(mOpenPersonalAssistant);
        } else {
            mOpenPersonalAssistant.setOnPreferenceChangeListener(this);
            mOpenPersonalAssistant.setChecked(MiuiSettings.System.getBoolean(getActivity().getContentResolver(), "open_personal_assistant", true));
        }
    }

    private void initPersonalAssistantSettings() {
        if (shouldHidePersonalAssistantSettings()) {
            mMiuiHomeConfig.removePreference(mOpenPersonalAssistantSettings);
        } else {
            // The row is removed if no activity handles the assistant settings URI. If the URI
            // resolves but isSupportPA is false, the row is retitled with the app name, matching
            // the common-settings page that onPreferenceClick opens in that case.
            AsyncTaskExecutorHelper.execParallel(v -> personalAssistantSettingsCanBeResolved(),
                    canBeResolved -> {
                        if (!canBeResolved) {
                            mMiuiHomeConfig.removePreference(mOpenPersonalAssistantSettings);
                        } else if (!isSupportPA()) {
                            mOpenPersonalAssistantSettings.setTitle(R.string.app_name);
                        }
                    }, null);
        }
    }

    private void initPullDownContentMap() {
        mPullDownContentMap = new HashMap<>();
        mPullDownContentMap.put(KEY_GLOBAL_SHELF, "pull_down_global_search");
        mPullDownContentMap.put(KEY_GLOBAL_SEARCH, "pull_down_global_search");
        mPullDownContentMap.put(KEY_NOTIFICATION_BAR, "notification_bar");
    }

    private void initSlideUpContentMap() {
        mSlideUpContentMap = new HashMap<>();
        mSlideUpContentMap.put(KEY_GLOBAL_SEARCH, GLOBAL_SEARCH);
        mSlideUpContentMap.put(KEY_CONTENT_CENTER, "content_center");
        mSlideUpContentMap.put(KEY_NO_ACTION, NO_ACTION);
    }


    private void initSwipeUpHomeSettingGlobal() {
        // When the checkbox form is unsupported, the checkbox row is removed. Otherwise it mirrors
        // DeviceConfig.isGlobalSearchEnable.
        if (SearchEdgeLayout.showCheckSlidingSetting()) {
            mSwipeUpHomeSettingGlobal.setOnPreferenceChangeListener(this);
            mSwipeUpHomeSettingGlobal.setChecked(DeviceConfig.isGlobalSearchEnable(getActivity()));
        } else {
            mMiuiHomeConfig.removePreference(mSwipeUpHomeSettingGlobal);
        }
        // The list form is removed here because this path uses the checkbox. Under isPocoLauncher
        // the list field is null, which is why the removal is guarded.
        if (!Utilities.isPocoLauncher()) {
            mMiuiHomeConfig.removePreference(mLauncherSlideUp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the market page started by showInstallDialog. On return, the list
        // shows content center only if that gesture is already stored; otherwise it reverts to
        // currSlidUpConfig.
        if (requestCode == 100) {
            String gestureValue = LauncherGestureController.getSystemString(getContext(), "launcher_slideup_gesture", null);
            if (!Utilities.isPocoLauncher()) {
                if (TextUtils.equals("content_center", gestureValue)) {
                    mLauncherSlideUp.setValue(KEY_CONTENT_CENTER);
                } else {
                    mLauncherSlideUp.setValue(currSlidUpConfig);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // A confirmation dialog still on screen is dismissed before teardown so its window does
        // not outlive the page.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        super.onDestroy();
        AsyncTaskExecutorHelper.getEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LauncherModeChangedMessage message) {
        String mode = message.getModeName();
        // Entering elderly mode closes the settings activity. The drawer-dependent rows below are
        // still updated for the new mode name.
        if (LauncherModeController.isElderlyManMode(mode)) {
            getActivity().finish();
        }
        boolean isDrawerMode = LauncherModeController.isDrawerMode(mode);
        mAllAppsSetting.setValue(isDrawerMode ? R.string.home_all_apps_settings_drawer_title : R.string.home_all_apps_settings_title);
        if (!Utilities.isPocoLauncher()) {
            mLauncherSlideUp.setVisible(!isDrawerMode);
            mLauncherSlideUpSearchProvider.setVisible(!isDrawerMode);
        }
        mSwipeUpHomeSettingGlobal.setVisible(!isDrawerMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemId) {
        if (itemId.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(itemId);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ContentResolver resolver = getActivity().getContentResolver();
        // Without a resolver nothing can be written, so the change is refused and the row keeps
        // its old value.
        if (resolver == null) {
            Log.i("MiuiHomeSettings", "contentResolver is null");
            return false;
        }
        if (preference == mNoWordModel) {
            noWordModelPreferenceChange(resolver, (String) newValue);
        } else if (preference == mDoubleTapToLock) {
            MiuiSettings.System.putBoolean(resolver, "miui_home_double_tap_to_lock", ((Boolean) newValue).booleanValue());
        } else if (preference == mEnableAutoFillEmptyCells) {
            Boolean enable = (Boolean) newValue;
            MiuiSettings.System.putBoolean(resolver, "miui_home_enable_auto_fill_empty_cells", enable.booleanValue());
            // The setting is written first and the analytics event is recorded after it.
            AnalyticalDataCollector.trackHomeMoreSettingsAutoFillEmptyCells(enable);
        } else if (preference == mLockScreenCells) {
            Boolean isLockScreenCells = (Boolean) newValue;
            MiuiSettings.System.putBoolean(resolver, "miui_home_lock_screen_cells", isLockScreenCells.booleanValue());
            Launcher launcher = Application.getLauncher();
            if (launcher != null) {
                // A running launcher is told immediately so its shake monitor reacts to the lock
                // switch. With no launcher instance, only the setting is written.
                launcher.getShakeMonitor().onLockScreenSwitchChanged();
            }
            // A locked grid cannot be resized, so the size list is disabled while the lock is on.
            mScreenCellsConfig.setEnabled(!isLockScreenCells);
            AnalyticalDataCollector.trackHomeMoreSettingsLockScreenCells(isLockScreenCells);
        } else if (preference == mScreenCellsConfig) {
            String value = newValue.toString();
            // The chosen size string is stored as-is under miui_home_screen_cells_size.
            // setUpScreenCellsConfig reads it back as the list's value.
            MiuiSettingsUtils.putStringToSystem(resolver, "miui_home_screen_cells_size", value);
            mScreenCellsConfig.setValue(value);
        } else if (preference == mOpenPersonalAssistant) {
            if (!((Boolean) newValue).booleanValue()) {
                // Turning the switch off writes immediately only on IS_PELMELIO_LAUNCHER builds
                // flagged ONLY_USE_GOOGLE_MINUS_SCREEN. Elsewhere a confirmation dialog decides,
                // and the handler still returns true, so the box shows unchecked until the
                // dialog's keep button re-checks it.
                if (Build.IS_PELMELIO_LAUNCHER && LauncherAssistantCompat.ONLY_USE_GOOGLE_MINUS_SCREEN) {
                    AnalyticalDataCollector.trackPersonalAssistantSwitch(false);
                    setPersonalAssistantState(resolver, false);
                } else {
                    showDialog();
                }
            } else {
                AnalyticalDataCollector.trackPersonalAssistantSwitch(true);
                setPersonalAssistantState(resolver, true);
                // After turning the assistant on, the settings row shows only when the minus
                // screen in use is the one DeviceConfig.isUseChinaMinusScreen reports.
                mOpenPersonalAssistantSettings.setVisible(DeviceConfig.isUseChinaMinusScreen());
            }
        } else if (preference == mLauncherSlideUp) {
            // A hidden row, as in drawer mode, refuses changes and is reset to the last confirmed
            // label.
            if (!mLauncherSlideUp.isVisible()) {
                mLauncherSlideUp.setValue(currSlidUpConfig);
                Log.w("MiuiHomeSettings", "mLauncherSlideUp.isVisible()==false.");
                Log.w("MiuiHomeSettings", "mLauncherSlideUp.setValue    currSlidUpConfig=" + currSlidUpConfig);
                return false;
            }

            String valueContent = newValue.toString();
            // The chosen label is mapped to its stored gesture. For example, picking
            // KEY_CONTENT_CENTER gives "content_center", which is not GLOBAL_SEARCH, so the
            // provider row becomes disabled.
            String slideUpGesture = mSlideUpContentMap.get(valueContent);
            mLauncherSlideUpSearchProvider.setEnabled(TextUtils.equals(slideUpGesture, GLOBAL_SEARCH));

            if (Build.IS_PELMELIO_LAUNCHER) {
                // IS_PELMELIO_LAUNCHER builds store the gesture directly without checking whether
                // the feed app is installed.
                mLauncherSlideUp.setValue(valueContent);
                LauncherGestureController.putSystemString(getContext(), "launcher_slideup_gesture", slideUpGesture);
                currSlidUpConfig = valueContent;
            } else {
                // Choosing content center without the feed app stores nothing and offers
                // installation instead. The handler still returns true, so the list shows content
                // center until a dialog callback or the market result restores it.
                if (TextUtils.equals(slideUpGesture, "content_center") && !ApplicationConfig.isFeedInstalled()) {
                    showInstallDialog();
                } else {
                    LauncherGestureController.putSystemString(getContext(), "launcher_slideup_gesture", slideUpGesture);
                    mLauncherSlideUp.setValue(valueContent);
                    // A direct choice clears the pending-install flag that showInstallDialog sets
                    // when it opens the market.
                    LauncherGestureController.putSlideUpAppInstalling(false);
                    currSlidUpConfig = valueContent;
                }
            }
        } else if (preference == mSwipeUpHomeSettingGlobal) {
            // The checkbox form of the slide-up gesture only toggles global search on or off.
            DeviceConfig.setGlobalSearchEnable(getActivity(), ((Boolean) newValue).booleanValue());
        } else if (preference == mSearchBarSetting) {
            setHomeScreenSearchBar(Application.getInstance(), (Boolean) newValue);
        } else if (preference == mAnimationRate) {
            String value = newValue.toString();
            // Entry values from home_animation_rate_Values are parsed as integers. A non-numeric
            // value would throw NumberFormatException here.
            DeviceLevelUtils.setAnimationRate(getContext(), Integer.parseInt(value));
            mAnimationRate.setValue(value);
        } else if (preference == mLauncherPullDown) {
            String content = newValue.toString();
            // Both pull-down option lists map through mPullDownContentMap, so the stored gesture
            // is one of the two mapped values.
            String gesture = mPullDownContentMap.get(content);
            LauncherGestureController.putSystemString(getContext(), "launcher_pulldown_gesture", gesture);
            mLauncherPullDown.setValue(content);
        } else if (preference == mShowMemInfo) {
            Boolean checked = (Boolean) newValue;
            // Stored for the current user through the application's resolver, and read back the
            // same way in updateRecentPreferences.
            MiuiSettingsUtils.putBooleanToCurrentUser(Application.getInstance().getContentResolver(), "miui_recents_show_mem_info", checked);
            AnalyticalDataCollector.trackHomeMoreSettingsShowMemInfo(checked);
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only the assistant settings row is registered for clicks, so other keys fall through to
        // false.
        if (preference.getKey().equals("open_personal_assistant_settings_pref")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.miui.personalassistant");
                // When isSupportPA is false, the common settings page opens on its privacy
                // fragment; otherwise the full assistant settings open. Both variants carry
                // is_simplified_key.
                if (!isSupportPA()) {
                    intent.setData(Uri.parse("pa://common_settings"));
                    intent.putExtra("param_setting_key", "fragment_privacy_setting");
                } else {
                    intent.setData(Uri.parse("pa://settings"));
                }
                intent.putExtra("is_simplified_key", true);
                // If no activity in the assistant package handles the URI, nothing is started and
                // the click reports false. Any exception is printed and also yields false.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        String currentDefaultHomePackageName = Utilities.getCurrentDefaultHomePackageName();
        // With no default home package known, nothing is refreshed, and the rows keep the values
        // they were created or last refreshed with.
        if (TextUtils.isEmpty(currentDefaultHomePackageName)) {
            return;
        }
        if (!Utilities.isPocoLauncher()) {
            // Gesture rows are re-read from system settings because they can be changed outside
            // this page.
            updateLauncherSlideUp();

            if (mLauncherPullDown != null) {
                mLauncherPullDown.setValue(Application.getInstance().getString(LauncherGestureController.getPullDownValue(getActivity())));
            }
        }

        if (mNavigationType.isVisible()) {
            mNavigationType.setValue(getNavigationTypeName());
        }
        // While the search bar confirmation dialog is showing, the checkbox is left alone so the
        // dialog's buttons decide its state.
        if (mHomeSearchBarDialog == null || !mHomeSearchBarDialog.isShowing()) {
            mSearchBarSetting.setChecked(DeviceConfig.isCurrentThemeSupportSearchBar(getActivity()));
        }

        mSwitchPersonalAssistant.setValue(Utilities.getCurrentPersonalAssistantName());
        mSearchBarProviderSetting.setValue(getApplicationLabel(DeviceConfig.getSearchBarProvider(getActivity())));
        mSearchBarProviderSetting.setEnabled(DeviceConfig.isCurrentThemeSupportSearchBar(getActivity()));
        // Runs after the assistant rows are refreshed. It can then hide the whole category when
        // this app is not the default home.
        checkDefaultLauncher(currentDefaultHomePackageName);
        boolean isDoubleTapToLock = Utilities.isDoubleTapToLock(getContext());
        mDoubleTapToLock.setChecked(isDoubleTapToLock);
        boolean isAutoFillEmptyEnable = Utilities.enableAutoFillEmpty();
        mEnableAutoFillEmptyCells.setChecked(isAutoFillEmptyEnable);
        boolean isLockScreenCell = Utilities.isScreenCellsLocked();
        mLockScreenCells.setChecked(isLockScreenCell);
        // Rebuilds the grid-size row on each resume. When the grid is locked, the row is disabled
        // and given the locked tip id.
        setUpScreenCellsConfig(isLockScreenCell, R.string.locked_screen_cells);
        mOpenPersonalAssistant.setSelectable(true);

        setUpAnimationRateValue();
        setNoWordModelValue();
        mOpenPersonalAssistantSettings.setValue(MiuiSettings.System.getBoolean(getContext().getContentResolver(), "open_personal_assistant", true) ? R.string.assistant_service_state_on : R.string.assistant_service_state_off);
        updateRecentPreferences();
        // Closes any dropdown popup left open before the pause, since the values behind it were
        // just reset.
        dismissSpinnerPopupWindow(mNoWordModel);
        dismissSpinnerPopupWindow(mScreenCellsConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the stored assistant state, not the checkbox, so a restore after recreation
        // reflects the system setting.
        outState.putBoolean("PERSONAL_ASSISTANT", MiuiSettings.System.getBoolean(getActivity().getContentResolver(), "open_personal_assistant", true));
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartSwitchingNoWord(StartSwitchingNoWordModel message) {
        // Posted by noWordModelPreferenceChange on the main thread. The size options are rebuilt
        // because they can differ between no-word modes, and 0 is passed as the disable tip id.
        mScreenCellsConfig.setEnabled(false);
        setUpScreenCellsConfig(Utilities.isScreenCellsLocked(), 0);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved assistant state overrides whatever the checkbox was set to during
            // onCreatePreferences.
            mOpenPersonalAssistant.setChecked(savedInstanceState.getBoolean("PERSONAL_ASSISTANT"));
            mOpenPersonalAssistantSettings.setVisible(DeviceConfig.isUseChinaMinusScreen());
        }
    }

    private void updateRecentPreferences() {
        // Lite devices refresh the memory-info checkbox. All others refresh the layout style
        // summary, where 1 means grid.
        if (DeviceUtils.isMiuiLiteV2()) {
            mShowMemInfo.setChecked(MiuiSettingsUtils.getBooleanFromCurrentUser(getActivity().getContentResolver(), "miui_recents_show_mem_info"));
        } else {
            mRecentsLayoutStyle.setValue(RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(getContext()) == 1 ? R.string.task_stack_view_layout_style_grid : R.string.task_stack_view_layout_style_list);
        }
    }

    private boolean isSupportPA() {
        // False on pads. Otherwise true on IS_PELMELIO_LAUNCHER builds, or on other builds when
        // the layout direction is not RTL.
        return !Utilities.isPadDevice() && (Build.IS_PELMELIO_LAUNCHER || !Utilities.isRtl(Application.getInstance().getResources()));
    }

    private void setPersonalAssistantSettingsVisible() {
        // A simplified assistant always shows the row, with an on/off summary taken from
        // isUseChinaMinusScreen. Otherwise the row shows only when that check is true.
        if (mPersonalAssistantSimplified) {
            mOpenPersonalAssistantSettings.setVisible(true);
            mOpenPersonalAssistantSettings.setValue(DeviceConfig.isUseChinaMinusScreen() ? R.string.assistant_service_state_on : R.string.assistant_service_state_off);
        } else {
            mOpenPersonalAssistantSettings.setVisible(DeviceConfig.isUseChinaMinusScreen());
        }
    }

    private void setUpAnimationRateVisible() {
        if (!DeviceLevelUtils.supportSetAnimationRate()) {
            mAnimationRate.setVisible(false);
        }
    }

    private void setUpAnimationRateValue() {
        if (DeviceLevelUtils.supportSetAnimationRate()) {
            mAnimationRate.setEntryValues(R.array.home_animation_rate_Values);
            mAnimationRate.setEntries(R.array.home_animation_rate_Entries);
            mAnimationRate.setOnPreferenceChangeListener(this);
            // The current rate is read and stored in the background, and the result step sets its
            // string form as the list value.
            AsyncTaskExecutorHelper.execParallel(v -> String.valueOf(DeviceLevelUtils.updateAnimationRate(getContext())), s -> mAnimationRate.setValue(s), null);
        }
    }

    private void setNoWordModelValue() {
        // The no-word flag is checked before the widget-only flag. If both are set, the list shows
        // no-word; if neither is set, it shows the close label.
        if (Utilities.isNoWordModel()) {
            mNoWordModel.setValue(mSettingNoWord);
        } else if (Utilities.isOnlyWidgetNoWordModel()) {
            mNoWordModel.setValue(mSettingOnlyWidgetNoWord);
        } else {
            mNoWordModel.setValue(mSettingClose);
        }
    }

    private void setUpScreenCellsConfig(boolean isLockScreenCell, int disableTipsResId) {
        // Remove and re-add the preference so its entries match the current size options.
        mMiuiHomeConfig.removePreference(mScreenCellsConfig);
        // An empty option list leaves the row removed. The enabled state and disable tip below are
        // still applied to the detached row.
        ArrayList<String> options = ScreenUtils.getScreenCellsSizeOptions(Application.getInstance());
        if (options.size() != 0) {
            CharSequence[] values = new CharSequence[options.size()];
            options.toArray(values);
            mMiuiHomeConfig.addPreference(mScreenCellsConfig);
            mScreenCellsConfig.setEntryValues(values);
            mScreenCellsConfig.setEntries(values);
            // The first option is selected first and then replaced by the stored size. When
            // nothing is stored, the first option is used, so the list always ends on a concrete
            // value.
            mScreenCellsConfig.setValueIndex(0);
            mScreenCellsConfig.setOnPreferenceChangeListener(this);
            String defValue = MiuiSettingsUtils.getStringFromSystem(getActivity().getContentResolver(),
                    "miui_home_screen_cells_size");
            if (TextUtils.isEmpty(defValue)) {
                defValue = values[0].toString();
            }
            mScreenCellsConfig.setValue(defValue);
        }
        mScreenCellsConfig.setEnabled(!isLockScreenCell);
        mScreenCellsConfig.setDisableTips(disableTipsResId);
    }


    private String getApplicationLabel(String packageName) {
        try {
            // A missing package or an empty label falls back to the raw package name. The package
            // "android" shows the activities_resolver_use_always_text string instead of its label.
            ApplicationInfo appInfo = mPackageManager.getApplicationInfo(packageName, 0);
            CharSequence label = appInfo.loadLabel(mPackageManager);
            if (TextUtils.isEmpty(label)) {
                return packageName;
            }
            return packageName.equals("android") ? getString(R.string.activities_resolver_use_always_text) : label
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    protected void checkDefaultLauncher(final String currentLaunchPkgName) {
        // Only show the home settings when MiuiHome is the default launcher.
        final boolean isMiuuiHomeAsDefaultHome = "com.miui.home".equals(currentLaunchPkgName);
        // The switch needs this app as default home and the same simplified/new-assistant rule
        // used in onCreatePreferences.
        mOpenPersonalAssistant.setVisible(isMiuuiHomeAsDefaultHome && (!mPersonalAssistantSimplified || shouldHidePersonalAssistantSettings()));
        mSwitchPersonalAssistant.setVisible(isMiuuiHomeAsDefaultHome);
        if (!isMiuuiHomeAsDefaultHome) {
            // Hide the assistant settings.
            mOpenPersonalAssistantSettings.setVisible(false);
        } else {
            setPersonalAssistantSettingsVisible();
        }
        // Hiding the category hides every home row in it, regardless of the per-row visibility set
        // above.
        mMiuiHomeConfig.setVisible(isMiuuiHomeAsDefaultHome);
    }

    private void showDialog() {
        // The dialog is built once and reused on later calls. It is not cancelable, so only the
        // keep or turn-off buttons close it.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setTitle(getActivity().getString(R.string.show_assistant_screen))
                    .setMessage(getActivity().getString(Build.IS_PELMELIO_LAUNCHER ? R.string.miui_assistant_news_message_international : R.string.miui_assistant_news_message))
                    .setNegativeButton(R.string.keep_on, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Keeping the assistant re-checks the box that onPreferenceChange had
                            // already let go unchecked.
                            mOpenPersonalAssistant.setChecked(true);
                            mAlertDialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.turn_off, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticalDataCollector.trackPersonalAssistantSwitch(false);
                            // Turning off writes the setting and hides the settings row, since it
                            // applies only while the assistant is on.
                            setPersonalAssistantState(getActivity().getContentResolver(), false);
                            mAlertDialog.dismiss();
                            mOpenPersonalAssistantSettings.setVisible(false);
                        }
                    })
                    .setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // While the dialog shows, the switch is not selectable, so repeated
                            // taps cannot stack changes. The dismiss listener restores
                            // selectability.
                            mOpenPersonalAssistant.setSelectable(false);
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mOpenPersonalAssistant.setSelectable(true);
                        }
                    }).create();
        }
        mAlertDialog.show();
    }

    private void showHomeSearchBarDialog() {
        // Built once and reused, and not cancelable. Declining records the choice and unchecks the
        // box, while accepting enables the search bar and its provider row.
        if (mHomeSearchBarDialog == null) {
            mHomeSearchBarDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setTitle(R.string.open_home_search_bar_dialog_title)
                    .setMessage(R.string.open_home_search_bar_dialog_description)
                    .setNegativeButton(R.string.open_home_search_bar_dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticalDataCollector.trackHomeSearchBarEnable(false);
                            mSearchBarSetting.setChecked(false);
                            mHomeSearchBarDialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.open_home_search_bar_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticalDataCollector.trackHomeSearchBarEnable(true);
                            setHomeScreenSearchBar(getActivity(), true);
                            mHomeSearchBarDialog.dismiss();
                            mSearchBarProviderSetting.setEnabled(true);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Whichever button closed the dialog, the provider row ends up enabled
                            // only when the search bar box is checked.
                            mSearchBarProviderSetting.setEnabled(mSearchBarSetting.isChecked());
                        }
                    })
                    .create();
        }
        mHomeSearchBarDialog.show();

        // Once the dialog is showing, the positive button gets the highlight text color and
        // borrows the negative button's background when that button exists.
        Button positiveButton = mHomeSearchBarDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(getActivity().getResources().getColor(R.color.alerDialog_positiveButton_textColor));
            if (mHomeSearchBarDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                positiveButton.setBackground(mHomeSearchBarDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getBackground());
            }
        }
    }

    private void showInstallDialog() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.open_newhome_title).setMessage(R.string.open_newhome_message).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel and back-press both restore the list to content center only if that
                // gesture is already stored, and to the last confirmed label otherwise.
                String gestureValue = LauncherGestureController.getSystemString(getContext(), "launcher_slideup_gesture", null);
                if (!Utilities.isPocoLauncher()) {
                    if (TextUtils.equals("content_center", gestureValue)) {
                        mLauncherSlideUp.setValue(KEY_CONTENT_CENTER);
                    } else {
                        mLauncherSlideUp.setValue(currSlidUpConfig);
                    }
                }
            }
        }).setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the market detail page for the feed app and expects a result under request
                // code 100, which onActivityResult handles. The pending-install flag is set only
                // after the launch succeeds.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mimarket://details?id=com.miui.newhome"));
                intent.setClassName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity");
                try {
                    startActivityForResult(intent, 100);
                    LauncherGestureController.putSlideUpAppInstalling(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the market cannot be opened, the list reverts to the last confirmed label
                    // and the install flag stays unset.
                    mLauncherSlideUp.setValue(currSlidUpConfig);
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                String gestureValue = LauncherGestureController.getSystemString(getContext(), "launcher_slideup_gesture", null);
                if (!Utilities.isPocoLauncher()) {
                    if (TextUtils.equals("content_center", gestureValue)) {
                        mLauncherSlideUp.setValue(KEY_CONTENT_CENTER);
                    } else {
                        mLauncherSlideUp.setValue(currSlidUpConfig);
                    }
                }
            }
        }).create().show();
    }

    private void updateLauncherSlideUp() {
        Application app = Application.getInstance();
        // getSlideUpValue yields a string resource id, and its label becomes the new confirmed
        // value. For example, a stored "no_action" gives KEY_NO_ACTION, which maps to NO_ACTION,
        // so the provider row is disabled.
        currSlidUpConfig = app.getString(LauncherGestureController.getSlideUpValue(app));
        mLauncherSlideUp.setValue(currSlidUpConfig);
        mLauncherSlideUpSearchProvider.setValue(getApplicationLabel(DeviceConfig.getSearchGestureProvider(Application.getInstance())));
        boolean isSlideUpGlobalSearch = GLOBAL_SEARCH.equals(mSlideUpContentMap.get(currSlidUpConfig));
        mLauncherSlideUpSearchProvider.setEnabled(isSlideUpGlobalSearch);
    }

    private void dismissSpinnerPopupWindow(DropDownPreference dropDownPreference) {
        try {
            // Reaches the private mSpinner field of DropDownPreference by reflection and calls the
            // spinner's private dismissPopup. The field is null while the row has no bound view,
            // and then nothing happens. A missing field or method is only printed.
            Field field = DropDownPreference.class.getDeclaredField("mSpinner");
            field.setAccessible(true);
            Object spinnerInstance = field.get(dropDownPreference);
            if (spinnerInstance != null) {
                Method method = Spinner.class.getDeclaredMethod("dismissPopup");
                method.setAccessible(true);
                method.invoke(spinnerInstance);
            }
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPersonalAssistantSimplified() {
        // Always false on the international launcher.
        boolean isSimplified = false;
        // IS_PELMELIO_LAUNCHER builds always report false. Elsewhere the flag comes from the
        // personalassistantSupportSimplify meta-data of the assistant's settings activity.
        if (!Build.IS_PELMELIO_LAUNCHER) {
            ActivityInfo activityInfo = null;
            try {
                activityInfo = Application.getInstance().getPackageManager().getActivityInfo(
                        new ComponentName("com.miui.personalassistant", "com.miui.personalassistant.settings.PASettingActivity"),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A missing activity or missing meta-data leaves the result false.
            if (activityInfo != null && activityInfo.metaData != null) {
                isSimplified = activityInfo.metaData.getBoolean("personalassistantSupportSimplify");
            }
        }
        return isSimplified;
    }

    private boolean isUseHomeNavBarTypeActivity() {
        // Android T and later always use the launcher's own nav-bar-type screen. Earlier versions
        // use it only if an activity handles the fullscreen-gesture action in either direct-boot
        // state.
        if (Utilities.ATLEAST_T) {
            return true;
        }
        Intent intent = new Intent("com.miui.systemui.fsgesture.home");
        return Application.getInstance().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DIRECT_BOOT_AWARE | PackageManager.MATCH_DIRECT_BOOT_UNAWARE) != null;
    }

    private boolean shouldHidePersonalAssistantSettings() {
        // Used both to hide the assistant settings row and as an alternative condition for showing
        // the on/off switch.
        return !ApplicationConfig.isNewAssistantInstalled();
    }

    private boolean personalAssistantSettingsCanBeResolved() {
        Intent intent = new Intent();
        // Same URI choice as onPreferenceClick, but no package is set, so any handling activity
        // makes the row resolvable.
        if (!isSupportPA()) {
            intent.setData(Uri.parse("pa://common_settings"));
        } else {
            intent.setData(Uri.parse("pa://settings"));
        }
        return intent.resolveActivity(Application.getInstance().getPackageManager()) != null;
    }

    private String getNavigationTypeName() {
        // When force_fsg_nav_bar is true, the summary reads full-screen gestures; otherwise it
        // reads shortcut keys.
        int resId = MiuiSettingsUtils.getGlobalBoolean(getContext().getContentResolver(), "force_fsg_nav_bar") ?
                R.string.interaction_fullscreengestures : R.string.interaction_shortcutkeys;
        return getContext().getString(resId);
    }

    private static boolean needHideMinusScreen(Context context) {
        Configuration cfg = context.getResources().getConfiguration();
        int direction = cfg.getLayoutDirection();
        // Pads always hide the minus screen. Builds other than IS_PELMELIO_LAUNCHER also hide it
        // under an RTL layout or when the assistant app is missing.
        return Utilities.isPadDevice() || (!Build.IS_PELMELIO_LAUNCHER && (direction == View.LAYOUT_DIRECTION_RTL || !ApplicationConfig.isAssistantInstalled()));
    }

    public static String getPrivacyThumbnailBlurAction(Context context) {
        // The first blur-setting action with an existing activity wins. Null means neither handler
        // exists.
        if (ScreenUtils.isActivityExist(context, "com.miui.securitycenter.action.PRIVACY_THUMBNAIL_BLUR_SETTING")) {
            return "com.miui.securitycenter.action.PRIVACY_THUMBNAIL_BLUR_SETTING";
        } else if (ScreenUtils.isActivityExist(context, "com.android.settings.action.PRIVACY_THUMBNAIL_BLUR_SETTING")) {
            return "com.android.settings.action.PRIVACY_THUMBNAIL_BLUR_SETTING";
        }
        return null;
    }

    private void setHomeScreenSearchBar(Context context, boolean enabled) {
        // The search bar is switched in the background with no result step. The provider row is
        // enabled or disabled immediately to match the requested state.
        AsyncTaskExecutorHelper.execParallel(v -> {
            GlobalIconSearchBar.setEnable(context, enabled);
            return null;
        }, null, null);
        mSearchBarProviderSetting.setEnabled(enabled);
    }

    public static void noWordModelChange(ContentResolver resolver) {
        // Turns no-word on and widget-only off. Analytics are recorded only when the no-word flag
        // actually changes, and the widget-only flag is cleared without tracking.
        if (!MiuiSettingsUtils.getBooleanFromSystem(resolver, "miui_home_no_word_model", false)) {
            MiuiSettingsUtils.putBooleanToSystem(resolver, "miui_home_no_word_model", true);
            AnalyticalDataCollector.trackHomeSettingNoWord(true);
        }
        //close only widget no word
        if (MiuiSettingsUtils.getBooleanFromSystem(resolver, "miui_home_only_widget_no_word_model", false)) {
            MiuiSettingsUtils.putBooleanToSystem(resolver, "miui_home_only_widget_no_word_model", false);
        }
    }

    public static void onlyWidgetNoWordChange(ContentResolver resolver) {
        // Mirror of noWordModelChange: widget-only is turned on and no-word cleared, and only the
        // actual switch-on is tracked.
        if (!MiuiSettingsUtils.getBooleanFromSystem(resolver, "miui_home_only_widget_no_word_model", false)) {
            MiuiSettingsUtils.putBooleanToSystem(resolver, "miui_home_only_widget_no_word_model", true);
            AnalyticalDataCollector.trackHomeSettingOnlyWidgetNoWord(true);
        }
        // close no word
        if (MiuiSettingsUtils.getBooleanFromSystem(resolver, "miui_home_no_word_model", false)) {
            MiuiSettingsUtils.putBooleanToSystem(resolver, "miui_home_no_word_model", false);
        }
    }

    public static void noWordOrOnlyWidgetNoWordClose(ContentResolver resolver) {
        // The no-word flag is checked first. The first flag found set is cleared and tracked, and
        // if neither is set nothing is written.
        if (MiuiSettingsUtils.getBooleanFromSystem(resolver, "miui_home_no_word_model", false)) {
            AnalyticalDataCollector.trackHomeSettingNoWord(false);
            MiuiSettingsUtils.putBooleanToSystem(resolver, "miui_home_no_word_model", false);
        } else if (MiuiSettingsUtils.getBooleanFromSystem(resolver, "miui_home_only_widget_no_word_model", false)) {
            AnalyticalDataCollector.trackHomeSettingOnlyWidgetNoWord(false);
            MiuiSettingsUtils.putBooleanToSystem(resolver, "miui_home_only_widget_no_word_model", false);
        }
    }

    private void noWordModelPreferenceChange(ContentResolver resolver, String content) {
        // Compares against the labels loaded in setUpNoWordModelPreference. An unmatched value
        // returns without writing or posting anything.
        if (mSettingNoWord.equals(content)) {
            noWordModelChange(resolver);
        } else if (mSettingOnlyWidgetNoWord.equals(content)) {
            onlyWidgetNoWordChange(resolver);
        } else if (mSettingClose.equals(content)) {
            noWordOrOnlyWidgetNoWordClose(resolver);
        } else {
            return;
        }
        // Posts the switch event that onStartSwitchingNoWord receives, so the grid-size row is
        // rebuilt for the new mode.
        AsyncTaskExecutorHelper.getEventBus().post(new StartSwitchingNoWordModel());
    }

    private void setPersonalAssistantState(ContentResolver resolver, boolean enable) {
        // Writes only the open_personal_assistant setting. Callers handle analytics and the
        // visibility of the related rows.
        MiuiSettings.System.putBoolean(resolver, "open_personal_assistant", enable);
    }
}
