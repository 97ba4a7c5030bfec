/*
 * Builds the navigation-bar settings screen. It inflates preferences from XML and wires checkboxes
 * and clickable rows to handlers that write Settings.Global or Settings.Secure values or start
 * tutorial activities by intent action. A single "force full-screen gesture" flag, together with
 * the gesture version and device traits, decides which rows are shown. Checked states and the
 * guide icons are read on a background executor and applied in callbacks. Visibility is recomputed
 * on creation, when the container preference reports a nav-bar type change, and on fold or unfold
 * events through a listener that is added in onCreatePreferences and removed in onDestroy.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.SettingsIntentUtil;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.FsGestureAssistEnableHelper;
import com.miui.home.recents.SpecialDeviceFoldManager;
import com.miui.home.settings.preference.ValuePreference;

import java.util.function.Consumer;
import java.util.function.Supplier;

import miuix.preference.PreferenceFragment;

public class NavigationBarTypePreferenceFragment extends PreferenceFragment
        implements NavBarTypeContainerPreference.OnNavBarTypeChanged {
    private PreferenceCategory mGuideCategory;
    private boolean mIsShowKeyShortcutsEntry;
    /**
     * Read once when the fragment is constructed and never refreshed, so a later change needs a
     * new fragment instance.
     */
    private boolean mIsSupportQuickSwitchGesture = RecentsAndFSGestureUtils.isSupportQuickSwitchGesture();
    private boolean mIsUseGestureVersion3;
    private Preference mAppMenuGuide;
    private Preference mAppQuickSwitchGuide;
    private CheckBoxPreference mAppSwitchFeature;
    private Preference mAppSwitchGuide;
    private CheckBoxPreference mAssistGesture;
    private ValuePreference mAudoDisableScreen;
    private Preference mBackGuide;
    private Context mContext;
    private GestureLearnAlertDialog mGestureLearnAlertDialog;
    private CheckBoxPreference mHideGestureLine;
    private Preference mHomeGuide;
    private CheckBoxPreference mMistakeTouch;
    private ValuePreference mNavigationPosition;
    private Preference mRecentGuide;
    private ValuePreference mShortcutSettings;
    private CheckBoxPreference mSwitchScreenButtonOrder;
    /**
     * Process-wide cache of the input-settings package lookup: 0 means not yet checked, 1 means
     * the package was found, 2 means it was not found. It is shared by every instance of this
     * fragment.
     */
    private static int sExistInputApk;

    /**
     * Kept in a field so that onDestroy can remove the same listener instance. Fold and unfold
     * both re-run the full visibility pass.
     */
    private SpecialDeviceFoldManager.FoldedStateListener foldListener = new SpecialDeviceFoldManager.FoldedStateListener() {
        @Override
        public void onExpand() {
            updatePreferenceVisibility();
        }

        @Override
        public void onFold() {
            updatePreferenceVisibility();
        }
    };

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        mContext = getContext();
        // The preferences must be inflated before any findPreference call below, or every lookup
        // returns null.
        setPreferencesFromResource(R.xml.navigation_bar_type_preferences_fragment, rootKey);
        mIsUseGestureVersion3 = RecentsAndFSGestureUtils.isUseGestureVersion3(mContext);
        mGuideCategory = (PreferenceCategory) getPreferenceScreen().findPreference("navigation_guide_category");
        boolean z = true;
        // The shortcut entries appear only when this secure value is exactly 1. A missing value
        // defaults to 0 and hides them.
        if (Settings.Secure.getInt(getContext().getContentResolver(), "support_gesture_shortcut_settings", 0) != 1) {
            z = false;
        }
        mIsShowKeyShortcutsEntry = z;
        // Order matters: both init methods assign the preference fields that the next two calls
        // dereference without null checks.
        initSettingPreferences();
        initGuidePreferences();
        updateSettingPreferencesCheckedState();
        updatePreferenceVisibility();
        SpecialDeviceFoldManager.getInstance().addFoldedStateListener(foldListener);
        Log.d("NavigationBarTypePreferenceFragment", "onCreatePreferences ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog may be built on the launcher's context rather than this fragment's, so it is
        // dismissed here instead of being left to outlive the screen.
        dismissGestureLearnAlertDialog();
        SpecialDeviceFoldManager.getInstance().removeFoldedStateListener(foldListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The row is visible only for button navigation on fold devices. The position can change
        // in the activity its intent opens, so it is re-read on each return.
        if (mNavigationPosition.isVisible()) {
            updateNavigationPosition();
        }
    }

    @Override
    public void onNavBarTypeChanged() {
        updatePreferenceVisibility();
    }

    private void initSettingPreferences() {
        NavBarTypeContainerPreference navBarTypeContainerPreference =
                (NavBarTypeContainerPreference) findPreference("nav_bar_type_container_preference");
        if (navBarTypeContainerPreference != null) {
            navBarTypeContainerPreference.setOnNavBarTypeChangedListener(this);
        }
        // initValuePreference runs the runnable at once, so this starts an asynchronous read of
        // the current position during setup.
        mNavigationPosition = initValuePreference("navigation_position", () -> { updateNavigationPosition(); });
        mNavigationPosition.setIntent(new Intent("com.miui.home.recents.navigation_position"));
        // The checkbox's new Boolean value is stored as the right-hand button order.
        mSwitchScreenButtonOrder = initCheckboxPreferenceItem("switch_screen_button_order", o -> {
            com.android.systemui.shared.recents.utilities.Utilities.setRightHand(mContext, (boolean) o);
        });
        mShortcutSettings = (ValuePreference) findPreference("button_shortcut");
        mAudoDisableScreen = (ValuePreference) findPreference("audo_disable_screen_buttons");
        initInputSettingsPreference();
        mMistakeTouch = initCheckboxPreferenceItem("fsg_mistake_touch", o -> { setMistakeTouchEnable((boolean) o); });
        mAssistGesture = initCheckboxPreferenceItem("fsg_assist_enable", o -> { setAssistGestureEnable((boolean) o); });
        // The handler object is built around this fragment instead of a lambda.
        mHideGestureLine = initCheckboxPreferenceItem("navigation_hide_gesture_line",
                new NavigationBarTypePreferenceFragment$HideGestureLineChangeConsumer(this));
        mAppSwitchFeature = initCheckboxPreferenceItem("navigation_appswitch_anim", o -> { setAppSwitchFeatureEnable((boolean) o); });
    }

    /** The line is hidden or shown; hiding it may offer the quick-switch guide. */
    public void onHideGestureLineChanged(Object o) {
        boolean isChecked = (boolean) o;
        setHideGestureLine(isChecked);
        // All three conditions must hold: quick switch is supported, the line is being hidden
        // (checked is true) and the stored flag still asks for the guide. Showing the line never
        // opens the dialog.
        if (mIsSupportQuickSwitchGesture && isChecked &&
                        NavigationBarTypeSP.getInstance().isNeedShowGestureLineGuide()) {
            showNoGestureLineLearnDialog();
            AnalyticsUtils.trackShowLearnGesturesDialogEvent();
        }
    }

    /** The home gesture's tutorial. */
    public void startHomeGuide() {
        AnalyticsUtils.trackClickSingleTurorialEvent("home");
        Intent startHomeGuideIntent = new Intent("com.miui.systemui.fsgesture.home");
        startHomeGuideIntent.putExtra("DEMO_TYPE", "DEMO_TO_HOME");
        addIntentFlagsIfNeed(startHomeGuideIntent);
        startActivity(startHomeGuideIntent);
    }

    /** The back gesture's tutorial, from its first step. */
    public void startBackGuide() {
        AnalyticsUtils.trackClickSingleTurorialEvent("back");
        Intent startBackGuideIntent = new Intent("com.miui.systemui.fsgesture.back");
        startBackGuideIntent.putExtra("DEMO_TYPE", "FSG_BACK_GESTURE");
        startBackGuideIntent.putExtra("DEMO_STEP", 1);
        addIntentFlagsIfNeed(startBackGuideIntent);
        startActivity(startBackGuideIntent);
    }

    private void initGuidePreferences() {
        mHomeGuide = initClickPreference("navigation_guide_home",
                new NavigationBarTypePreferenceFragment$HomeGuideRunnable(this));
        // Shares the home-gesture intent action but selects the recent-tasks demo through
        // DEMO_TYPE.
        mRecentGuide = initClickPreference("navigation_guide_recent", () -> {
            AnalyticsUtils.trackClickSingleTurorialEvent("recents");
            Intent startRecentGuideIntent = new Intent("com.miui.systemui.fsgesture.home");
            startRecentGuideIntent.putExtra("DEMO_TYPE", "DEMO_TO_RECENTTASK");
            addIntentFlagsIfNeed(startRecentGuideIntent);
            startActivity(startRecentGuideIntent);
        });
        mBackGuide = initClickPreference("navigation_guide_back",
                new NavigationBarTypePreferenceFragment$BackGuideRunnable(this));
        mAppMenuGuide = initClickPreference("navigation_guide_app_menu", () -> {
            AnalyticsUtils.trackClickSingleTurorialEvent("in_app_function");
            Intent startAppMenuGuideIntent = new Intent("com.miui.systemui.fsgesture.menu");
            addIntentFlagsIfNeed(startAppMenuGuideIntent);
            startActivity(startAppMenuGuideIntent);
        });
        mAppSwitchGuide = initClickPreference("navigation_guide_appswitch", () -> {
            // This row only warns with a toast when the app-switch feature is off. When the
            // feature is on, the click does nothing further here.
            if (!isAppSwitchFeatureEnable()) {
                Context context = mContext;
                // The 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, context.getResources().getString(R.string.navigation_guide_app_swith_warning), 0).show();
            }
        });
        mAppQuickSwitchGuide = initClickPreference("navigation_guide_app_quick_switch", () -> {
            AnalyticsUtils.trackClickSingleTurorialEvent("quick_switch");
            Intent startAppQuickSwitchGuideIntent = new Intent("com.miui.systemui.fsgesture.quick_switch");
            addIntentFlagsIfNeed(startAppQuickSwitchGuideIntent);
            startActivity(startAppQuickSwitchGuideIntent);
        });
    }

    private void addIntentFlagsIfNeed(Intent startHomeGuideIntent) {
        // On fold and tablet devices, tutorials start in a new task and are kept out of the
        // recents list. On other devices the intent is left unchanged.
        if (DeviceConfig.IS_FOLD_DEVICE || Utilities.isPadDevice()) {
            startHomeGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startHomeGuideIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
    }

    /**
     * Returns null when the key is absent from the XML. Callers store that result as it is.
     */
    private Preference initClickPreference(String prefKey, Runnable runnable) {
        Preference preference = findPreference(prefKey);
        if (preference != null) {
            // A missing key returns null with no listener attached.
            preference.setOnPreferenceClickListener(new NavigationBarTypePreferenceFragment$RunnableClickListener(runnable));
        }
        return preference;
    }

    /** Runs the row's action; returning true marks the click as handled. */
    static boolean runClickAction(Runnable runnable, Preference preference) {
        runnable.run();
        return true;
    }

    /**
     * The runnable runs synchronously and is not attached as a listener, whether or not the
     * preference exists.
     */
    private ValuePreference initValuePreference(String prefKey, Runnable runnable) {
        ValuePreference valuePreference = (ValuePreference) findPreference(prefKey);
        runnable.run();
        return valuePreference;
    }

    private CheckBoxPreference initCheckboxPreferenceItem(String prefKey, Consumer<Object> consumer) {
        CheckBoxPreference preference = (CheckBoxPreference) findPreference(prefKey);
        if (preference != null) {
            // Returning true lets the checkbox keep its new state once the consumer has applied
            // the value.
            preference.setOnPreferenceChangeListener((preference1, o) -> {
                consumer.accept(o);
                return true;
            });
        }
        return preference;
    }

    private void asyncSetCheckboxPreferenceCheckedStatus(CheckBoxPreference preference, Supplier<Boolean> supplier) {
        // The supplier runs on a background worker, and its Boolean result is handed to a consumer
        // built around the target preference. The null third argument is passed through to the
        // executor.
        AsyncTaskExecutorHelper.execParallel(context -> supplier.get(),
                new NavigationBarTypePreferenceFragment$SetCheckedConsumer(preference), null);
    }

    static void setPreferenceChecked(CheckBoxPreference preference, Boolean isChecked) {
        preference.setChecked(isChecked);
    }

    private void updateGestureLineVisible(boolean isVisible) {
        // Both callers pass the hide-gesture-line flag here, so the icons picked at startup and
        // after a toggle follow the same mapping.
        mAppQuickSwitchGuide.setSummary(isVisible ? R.string.navigation_guide_show_quickswitch_summary : R.string.navigation_guide_show_quickswitch_summary_yes_line);
        mAppQuickSwitchGuide.setIcon(isVisible ? R.drawable.fsg_guide_app_quick_switch_show_line : R.drawable.fsg_guide_app_quick_switch_hide_line);
        mHomeGuide.setIcon(isVisible ? R.drawable.fsg_guide_home_show_line : R.drawable.fsg_guide_home_hide_line);
        mBackGuide.setIcon(isVisible ? R.drawable.fsg_guide_back_show_line : R.drawable.fsg_guide_back_hide_line);
        mRecentGuide.setIcon(isVisible ? R.drawable.fsg_guide_recent_show_line : R.drawable.fsg_guide_recent_hide_line);
        mAppMenuGuide.setIcon(isVisible ? R.drawable.fsg_guide_in_app_function_show_line : R.drawable.fsg_guide_in_app_function_hide_line);
    }

    private void updateNavigationPosition() {
        // The position is read off the main thread and mapped in the callback: -1 leaves the shown
        // value untouched, 1 is left, 2 is right, and any other value is bottom (for example 0
        // shows bottom).
        AsyncTaskExecutorHelper.<Void, Integer>execParallel(new NavigationBarTypePreferenceFragment$NavigationPositionReader(this), res -> {
            if (-1 == res.intValue()) {
                return;
            }
            if (1 == res.intValue()) {
                mNavigationPosition.setValue(R.string.navigation_position_left);
            } else if (2 == res.intValue()) {
                mNavigationPosition.setValue(R.string.navigation_position_right);
            } else {
                mNavigationPosition.setValue(R.string.navigation_position_bottom);
            }
        }, null);
    }

    /**
     * The parameter is unused. The result comes straight from NavigationUtils with the fragment's
     * current context.
     */
    public Integer readNavigationPosition(Void ignored) {
        return NavigationUtils.getNavigationPosition(getContext());
    }

    /**
     * Public so that the supplier object built in updateSettingPreferencesCheckedState can read
     * the private setting.
     */
    public Boolean readAppSwitchFeatureEnable() {
        return isAppSwitchFeatureEnable();
    }

    private void updateSettingPreferencesCheckedState() {
        asyncSetCheckboxPreferenceCheckedStatus(mSwitchScreenButtonOrder, () -> com.android.systemui.shared.recents.utilities.Utilities.isRightHand(mContext));
        asyncSetCheckboxPreferenceCheckedStatus(mMistakeTouch, () -> isMistakeTouchEnable());
        asyncSetCheckboxPreferenceCheckedStatus(mAssistGesture, () -> isAssistGestureEnable());
        // Only one of the two gesture-version checkboxes is loaded, matching
        // updatePreferenceVisibility, which shows the hide-line box only for version 3 and the
        // app-switch box only otherwise.
        if (mIsUseGestureVersion3) {
            asyncSetCheckboxPreferenceCheckedStatus(mHideGestureLine, () -> com.miui.home.recents.util.Utilities.isHideGestureLine(mContext));
        } else {
            asyncSetCheckboxPreferenceCheckedStatus(mAppSwitchFeature,
                    new NavigationBarTypePreferenceFragment$AppSwitchEnabledSupplier(this));
        }
    }

    private void updatePreferenceVisibility() {
        // This one flag splits the screen into gesture rows (shown when true) and button rows
        // (shown when false). No row here is visible in both modes.
        boolean isForceFSGNavBar = com.miui.home.recents.util.Utilities.isForceFSGNavBar(mContext);
        mGuideCategory.setVisible(isForceFSGNavBar);
        mMistakeTouch.setVisible(isForceFSGNavBar);
        // The assist checkbox also requires helper support, so it can stay hidden even in gesture
        // mode.
        mAssistGesture.setVisible(isForceFSGNavBar && FsGestureAssistEnableHelper.getInstance().isSupportGoogleAssist());
        mNavigationPosition.setVisible(!isForceFSGNavBar && DeviceConfig.IS_FOLD_DEVICE);
        mSwitchScreenButtonOrder.setVisible(!isForceFSGNavBar);
        mShortcutSettings.setVisible(mIsShowKeyShortcutsEntry && !isForceFSGNavBar);
        // Both input-shortcut rows depend on the same secure setting read in onCreatePreferences.
        mAudoDisableScreen.setVisible(mIsShowKeyShortcutsEntry && !isForceFSGNavBar);


        mAppSwitchFeature.setVisible(isForceFSGNavBar && !mIsUseGestureVersion3);
        mHideGestureLine.setVisible(isForceFSGNavBar && mIsUseGestureVersion3);

        // Quick-switch guidance needs gesture mode, gesture version 3 and device support for quick
        // switch. The older app-switch guide below covers gesture mode without version 3.
        mAppQuickSwitchGuide.setVisible(mIsSupportQuickSwitchGesture && isForceFSGNavBar && mIsUseGestureVersion3);
        mAppSwitchGuide.setVisible(isForceFSGNavBar && !mIsUseGestureVersion3);

        // The guide icons are refreshed asynchronously from the stored hide-line value on every
        // visibility pass, including after fold changes.
        AsyncTaskExecutorHelper.execParallel(context -> com.miui.home.recents.util.Utilities.isHideGestureLine(mContext),
                res -> {
                    updateGestureLineVisible(res);
                }, null);
    }

    private boolean isMistakeTouchEnable() {
        // The default is 1, so an unset value reads as enabled. The assist and app-switch values
        // below default to 0, which reads as disabled.
        return Settings.Global.getInt(mContext.getContentResolver(), "show_mistake_touch_toast", 1) != 0;
    }

    private void setMistakeTouchEnable(boolean isMistakeTouchEnable) {
        Settings.Global.putInt(mContext.getContentResolver(), "show_mistake_touch_toast", isMistakeTouchEnable ? 1 : 0);
    }

    private boolean isAssistGestureEnable() {
        return Settings.Secure.getInt(mContext.getContentResolver(), "google_assist_enable", 0) != 0;
    }

    private void setAssistGestureEnable(boolean isEnable) {
        Settings.Secure.putInt(mContext.getContentResolver(), "google_assist_enable", isEnable ? 1 : 0);
    }

    private boolean isAppSwitchFeatureEnable() {
        return Settings.Global.getInt(mContext.getContentResolver(), "show_gesture_appswitch_feature", 0) != 0;
    }

    private void setAppSwitchFeatureEnable(boolean enable) {
        Settings.Global.putInt(mContext.getContentResolver(), "show_gesture_appswitch_feature", enable ? 1 : 0);
    }

    private void setHideGestureLine(boolean enable) {
        // The icons are updated right after the write, without re-reading the setting.
        Settings.Global.putInt(mContext.getContentResolver(), "hide_gesture_line", enable ? 1 : 0);
        updateGestureLineVisible(enable);
    }

    private void showNoGestureLineLearnDialog() {
        Context context = mContext;
        // On Android U and later the dialog is built on the launcher instance. If no launcher
        // exists, no dialog is shown.
        if (com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidU()) {
            context = Application.getLauncher();
            if (context == null) {
                return;
            }
        }
        // Returns early while a dialog is already showing, so repeated toggles do not stack
        // dialogs.
        if (mGestureLearnAlertDialog != null && mGestureLearnAlertDialog.isShowing()) {
            return;
        }
        mGestureLearnAlertDialog = new GestureLearnAlertDialog(context);
        mGestureLearnAlertDialog.setTitle(R.string.no_gesture_line_learn_dialog_title);
        mGestureLearnAlertDialog.setMessage(R.string.no_gesture_line_learn_dialog_content);
        mGestureLearnAlertDialog.setPositiveButtonIntentAction("com.miui.systemui.fsgesture.quick_switch");
        mGestureLearnAlertDialog.setIsAddNewTaskFlag(com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidU());
        // The flag changes only when a dialog button was clicked. Ticking the checkbox stores
        // false, so later hide toggles skip the prompt, while leaving it unticked keeps the
        // prompt.
        mGestureLearnAlertDialog.setClickDialogButtonConsume((res)-> {
            if (res.isClickOnDialog) {
                NavigationBarTypeSP.getInstance().setNeedShowGestureLineGuide(!res.isCheckboxChecked);
            }
        });
        // The window type is set only on the same Android versions that use the launcher context
        // above.
        if (com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidU()) {
            mGestureLearnAlertDialog.setType(2038);
        }
        mGestureLearnAlertDialog.show();
    }

    public void dismissGestureLearnAlertDialog() {
        // The reference is cleared only when the dialog was still showing. A dialog already closed
        // some other way keeps its reference until the next show replaces it.
        if (mGestureLearnAlertDialog != null && mGestureLearnAlertDialog.isShowing()) {
            mGestureLearnAlertDialog.dismiss();
            mGestureLearnAlertDialog = null;
        }
    }

    public void initInputSettingsPreference() {
        // The package lookup runs once per process. Later instances reuse the cached 1 or 2.
        if (sExistInputApk == 0) {
            initInputApkStatus(mContext);
        }
        // When the input-settings package exists, both rows open its activities. Otherwise they
        // open settings fragments named by class, with the same titles.
        if (sExistInputApk == 1) {
            mShortcutSettings.setIntent(SettingsIntentUtil.getMiuiInputSettingsIntent(
                    "com.miui.miinput.keyshortcut.KeyShortcutActivity", R.string.button_shortcut_mipad_title, getContext()));

            mAudoDisableScreen.setIntent(SettingsIntentUtil.getMiuiInputSettingsIntent(
                    "com.miui.miinput.disablebutton.AutoDisableScreenButtonsAppListSettingsActivity",
                    R.string.audo_disable_screen_buttons_title,
                    getContext()));
        } else {
            mShortcutSettings.setIntent(SettingsIntentUtil.getMiuiSettingsIntent(
                    "com.android.settings.KeyShortcutSettingsFragment",
                    R.string.button_shortcut_mipad_title,
                    getContext()));

            mAudoDisableScreen.setIntent(SettingsIntentUtil.getMiuiSettingsIntent(
                    "com.android.settings.AutoDisableScreenButtonsAppListSettings",
                    R.string.audo_disable_screen_buttons_title,
                    getContext()));
        }
    }

    public boolean initInputApkStatus(Context context) {
        try {
            // getPackageInfo either returns or throws NameNotFoundException, so reaching the next
            // line means the package is installed.
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(SettingsIntentUtil.INPUT_SETTINGS_PACKAGE, 0);
            sExistInputApk = 1;
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // Caching 2 keeps a missing package from being queried again by later instances.
            sExistInputApk = 2;
            nameNotFoundException.printStackTrace();
            return false;
        }
    }
}
