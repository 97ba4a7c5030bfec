/*
 * Backs the recents settings screen. It inflates the preference XML and looks up the layout-style
 * container, the category, the privacy-blur entry and the memory-info checkbox. The blur entry's
 * intent action is looked up through execParallel; when none is found, the entry is removed from
 * the category. The memory-info toggle is written to a per-user setting and re-read on each
 * resume. After the first layout, the root view's height-to-width ratio is passed to the
 * layout-style container once.
 */
package com.miui.home.recents.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.MiuiHomeSettings;
import com.miui.home.settings.preference.CheckBoxPreference;
import com.miui.launcher.utils.MiuiSettingsUtils;

import miuix.device.DeviceUtils;
import miuix.preference.PreferenceFragment;

public class TaskStackViewLayoutStylePreferenceFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    private TaskStackViewLayoutStyleContainerPreference mTaskStackViewLayoutStyle;
    private PreferenceCategory mRecentsConfig;
    private PreferenceScreen mPrivacyThumbailBlurSetting;
    private CheckBoxPreference mShowMemInfo;

    private void initPrivacyThumbnailBlurPref() {
        // The lookup result is handed to the consumer object built from this fragment, which
        // applies the result to the preference.
        AsyncTaskExecutorHelper.execParallel(
                TaskStackViewLayoutStylePreferenceFragment::queryPrivacyThumbnailBlurAction,
                new TaskStackViewLayoutStylePreferenceFragment$BlurActionConsumer(this),
                null
        );
    }

    /**
     * Returns null when there is no Application instance or on MIUI Lite V2 devices, and null
     * leads to the entry being removed.
     */
    public static String queryPrivacyThumbnailBlurAction(Void ignored) {
        Application application = Application.getInstance();
        String action;
        if (application != null && !DeviceUtils.isMiuiLiteV2()) {
            action = MiuiHomeSettings.getPrivacyThumbnailBlurAction(application);
        } else {
            action = null;
        }
        return action;
    }

    public void applyPrivacyThumbnailBlurAction(String action) {
        // A non-null action becomes the entry's intent; null removes the entry from the recents
        // category.
        if (action != null) {
            mPrivacyThumbailBlurSetting.setIntent(new Intent(action));
        } else {
            mRecentsConfig.removePreference(mPrivacyThumbailBlurSetting);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(2132017211, rootKey);
        mTaskStackViewLayoutStyle = findPreference("task_stack_view_layout_style_container_preference");
        mRecentsConfig = findPreference("recents_config");
        mPrivacyThumbailBlurSetting = (PreferenceScreen) findPreference("privacy_thumbnail_blur_pref");
        mShowMemInfo = (CheckBoxPreference) findPreference("show_mem_info_pref");
        // Only this checkbox gets a listener, so onPreferenceChange only handles the memory-info
        // toggle.
        mShowMemInfo.setOnPreferenceChangeListener(this);
        initPrivacyThumbnailBlurPref();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == mShowMemInfo) {
            boolean showMemoryInfo = (Boolean) newValue;
            // The value is written to the current user's settings as well as to the preference;
            // returning true below lets the checkbox keep its new state.
            MiuiSettingsUtils.putBooleanToCurrentUser(Application.getInstance().getContentResolver(),
                    "miui_recents_show_mem_info", showMemoryInfo);
            AnalyticalDataCollector.trackHomeMoreSettingsShowMemInfo(showMemoryInfo);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checkboxes, animation and the memory-info state are re-synced on each resume, so changes
        // made elsewhere are shown.
        mTaskStackViewLayoutStyle.initCheckedBox();
        mTaskStackViewLayoutStyle.initAnimView();
        mShowMemInfo.setChecked(MiuiSettingsUtils.getBooleanFromCurrentUser(getActivity().getContentResolver(),
                "miui_recents_show_mem_info"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener
                = new ViewTreeObserver.OnGlobalLayoutListener() {
                final View targetView = view;

                @Override
                public void onGlobalLayout() {
                    int width = targetView.getWidth();
                    // For example, a 1080-px-wide view that is 2160 px tall gives a ratio of 2.0.
                    float heightWidthRatio = ((float) targetView.getHeight()) / width;
                    TaskStackViewLayoutStylePreferenceFragment.this
                            .mTaskStackViewLayoutStyle.setHeightWidthRatio(heightWidthRatio);
                    // The listener removes itself, so the ratio is sent only after the first
                    // layout pass.
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
