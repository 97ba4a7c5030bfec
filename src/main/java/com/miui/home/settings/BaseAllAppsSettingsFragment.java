package com.miui.home.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.preference.Preference;

import com.mi.globallauncher.branchInterface.IBranchSettingCallBack;
import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.R;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.allapps.settings.CategorySettingActivity;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.allapps.settings.DrawerBackgroundActivity;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.preference.CheckBoxPreference;
import com.miui.home.settings.preference.ListPreference;

import java.lang.ref.WeakReference;

import miuix.preference.PreferenceFragment;

/**
 * The all-apps settings (action com.miui.home.action.ALL_APPS_SETTINGS, the home settings' "App
 * drawer" row): whether the apps live on the home screens or in a drawer, the drawer's background,
 * categories and filter by icon colour, and, without the drawer, what sliding up on the home
 * screen does; where the Branch search is offered, its switch and quick search's.
 */
public class BaseAllAppsSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, IBranchSettingCallBack {
    private static final String MODE_DESKTOP = "desktop";
    private static final String MODE_DRAWER = "drawer";
    private ListPreference mHomeMode;
    private Preference mDrawerBackground;
    private Preference mCategorySetting;
    private CheckBoxPreference mColorSearch;
    private ListPreference mLauncherSlideUp;
    /** The Branch search's switch and quick search's, shown where BranchSettingManager says. */
    private CheckBoxPreference mBranchSearch;
    private CheckBoxPreference mQuickSearch;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.all_apps_settings, rootKey);
        mHomeMode = findPreference("home_mode");
        mHomeMode.setEntries(new CharSequence[]{getString(R.string.home_all_apps_settings_title),
                getString(R.string.home_all_apps_settings_drawer_title)});
        mHomeMode.setEntryValues(new CharSequence[]{MODE_DESKTOP, MODE_DRAWER});
        mHomeMode.setOnPreferenceChangeListener(this);
        mDrawerBackground = findPreference("drawer_background");
        mDrawerBackground.setIntent(new Intent(getContext(), DrawerBackgroundActivity.class));
        mCategorySetting = findPreference("category_setting");
        mCategorySetting.setIntent(new Intent(getContext(), CategorySettingActivity.class));
        mColorSearch = findPreference("color_search");
        mColorSearch.setChecked(AllAppsSettingHelper.getInstance().isColorSearchEnabled());
        mColorSearch.setOnPreferenceChangeListener(this);
        mLauncherSlideUp = findPreference("launcher_slide_up");
        mLauncherSlideUp.setEntryValues(new CharSequence[]{"global_search", "no_action"});
        mLauncherSlideUp.setEntries(new CharSequence[]{getString(R.string.gesture_global_search),
                getString(R.string.gesture_no_action)});
        mLauncherSlideUp.setOnPreferenceChangeListener(this);
        // The feed is made ready off the main thread; the slide-up row then shows the gesture.
        AsyncTaskExecutorHelper.execParallel(new BaseAllAppsSlideUpFunction(this), new BaseAllAppsSlideUpConsumer(this), null);
        updateMode();
        mBranchSearch = findPreference("branch_search_pref");
        mBranchSearch.setOnPreferenceChangeListener(this);
        mQuickSearch = findPreference("quick_search_pref");
        mQuickSearch.setOnPreferenceChangeListener(this);
        BranchInterface.getSettingManager().setBranchSettingCallBack(new WeakReference<>(this));
        BranchInterface.getSettingManager().controlBranchSetting();
    }

    @Override
    public void onDestroy() {
        BranchInterface.getSettingManager().privacyDialogDestroy();
        super.onDestroy();
    }

    @Override
    public void changeBranchSetting() {
        mBranchSearch.setVisible(true);
        mBranchSearch.setChecked(BranchInterface.branchSearchIns().isBranchSwitchOn());
    }

    @Override
    public void removeBranchSetting() {
        mBranchSearch.setVisible(false);
    }

    @Override
    public void changeQuickSetting() {
        mQuickSearch.setVisible(true);
        mQuickSearch.setChecked(BranchInterface.branchSearchIns().isQuickSearchOpen());
    }

    @Override
    public void removeQuickSetting() {
        mQuickSearch.setVisible(false);
    }

    @Override
    public void setMiHomePrivacyDialogDismiss(boolean switchOn) {
        mBranchSearch.setChecked(switchOn);
    }

    /** Off the main thread: gets the feed ready, whose content center sliding up may open. */
    public Object applyLauncherSlideUp(Void v) {
        ApplicationConfig.initFeed(getContext());
        return null;
    }

    /** Shows the slide-up gesture as it is stored. */
    public void acceptLauncherSlideUp(Void v) {
        mLauncherSlideUp.setValue(LauncherModeController.DESKTOP.getSlideUpGesture(getContext()));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == mHomeMode) {
            LauncherModeController.setDrawerModeEnable(getContext(), MODE_DRAWER.equals(newValue));
            mHomeMode.setValue(newValue.toString());
            updateMode();
            return false;
        } else if (preference == mColorSearch) {
            AllAppsSettingHelper.getInstance().setColorSearchEnabled((Boolean) newValue);
        } else if (preference == mLauncherSlideUp) {
            LauncherGestureController.putSystemString(getContext(), "launcher_slideup_gesture", newValue.toString());
        } else if (preference == mBranchSearch) {
            // on waits for the privacy terms (the dialog's close sets the box), off is at once
            boolean lightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
            BranchInterface.getSettingManager().branchSettingChange((Boolean) newValue, requireActivity(), lightMode);
            return !(Boolean) newValue;
        } else if (preference == mQuickSearch) {
            BranchInterface.branchSearchIns().setQuickSearchSwitchOn((Boolean) newValue);
        }
        return true;
    }

    /** The drawer's rows show with the drawer, the slide-up row without it. */
    private void updateMode() {
        boolean isDrawerMode = LauncherModeController.isDrawerMode();
        mHomeMode.setValue(isDrawerMode ? MODE_DRAWER : MODE_DESKTOP);
        mDrawerBackground.setVisible(isDrawerMode);
        mCategorySetting.setVisible(isDrawerMode);
        mColorSearch.setVisible(isDrawerMode);
        mLauncherSlideUp.setVisible(!isDrawerMode);
    }
}
