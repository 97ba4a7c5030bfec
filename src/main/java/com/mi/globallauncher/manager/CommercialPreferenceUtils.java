package com.mi.globallauncher.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.StorageContextGetter;

/**
 * The commercial flags kept with the launcher's own preferences (not in "commercial_pref"), so
 * they can be read before the commercial store is set up: the drawer's first entry and mode
 * change, the new-feature tag's showings, the folder and drag guides, the settings tip and the
 * cloud's drawer-mode update.
 */
class CommercialPreferenceUtils {
    private static volatile CommercialPreferenceUtils sInstance;
    private final SharedPreferences mPreferences;

    private CommercialPreferenceUtils(Context context) {
        Context storageContext = StorageContextGetter.getContext(context);
        mPreferences = storageContext.getSharedPreferences(storageContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    static CommercialPreferenceUtils getInstance() {
        if (sInstance == null) {
            synchronized (CommercialPreferenceUtils.class) {
                if (sInstance == null) {
                    sInstance = new CommercialPreferenceUtils(Application.getInstance());
                }
            }
        }
        return sInstance;
    }

    /** True until the drawer was entered once. */
    boolean isFirstTimeEnterDrawer() {
        return mPreferences.getBoolean("commercial_first_time_enter_drawer", true);
    }

    void setFirstTimeEnterDrawer(boolean value) {
        mPreferences.edit().putBoolean("commercial_first_time_enter_drawer", value).apply();
    }

    boolean hasChangedDrawerMode() {
        return mPreferences.getBoolean("commercial_has_changed_drawer_mode", false);
    }

    void setHasChangedDrawerMode(boolean value) {
        mPreferences.edit().putBoolean("commercial_has_changed_drawer_mode", value).apply();
    }

    boolean isNewFeatureShowed() {
        return mPreferences.getBoolean("commercial_new_feature_showed", false);
    }

    void setNewFeatureShowed(boolean showed) {
        mPreferences.edit().putBoolean("commercial_new_feature_showed", showed).apply();
    }

    void setEnterFolderTimestamp(long timeStamp) {
        mPreferences.edit().putLong("commercial_enter_folder_timestamp", timeStamp).apply();
    }

    long getEnterFolderTimestamp() {
        return mPreferences.getLong("commercial_enter_folder_timestamp", 0L);
    }

    boolean isDragIconToHomeGuideShow() {
        return mPreferences.getBoolean("commercial_drag_icon_to_home_guide_show", false);
    }

    /** The guide to drag an icon home was shown; it is not shown again. */
    void setDragIconToHomeGuideShow() {
        mPreferences.edit().putBoolean("commercial_drag_icon_to_home_guide_show", true).apply();
    }

    /** True until the new-feature tag was first shown. */
    boolean isNewFeatureFirstShow() {
        return mPreferences.getBoolean("commercial_new_feature_first_show", true);
    }

    void setNewFeatureFirstShow(boolean firstShow) {
        mPreferences.edit().putBoolean("commercial_new_feature_first_show", firstShow).apply();
    }

    /** How many times the new-feature tag was shown. */
    int getShowNewFeatureCounts() {
        return mPreferences.getInt("commercial_show_new_feature_counts", 0);
    }

    void updateShowNewFeatureCounts() {
        mPreferences.edit().putInt("commercial_show_new_feature_counts", getShowNewFeatureCounts() + 1).apply();
    }

    void resetShowNewFeatureCounts() {
        mPreferences.edit().putInt("commercial_show_new_feature_counts", 0).apply();
    }

    /** When the new-feature tag was last shown (ms); 0 when never or reset. */
    long getShowNewFeatureTime() {
        return mPreferences.getLong("commercial_show_new_feature_time", 0L);
    }

    void updateShowNewFeatureTime() {
        mPreferences.edit().putLong("commercial_show_new_feature_time", System.currentTimeMillis()).apply();
    }

    void resetShowNewFeatureTime() {
        mPreferences.edit().putLong("commercial_show_new_feature_time", 0L).apply();
    }

    boolean isChangeToDrawerForBranch() {
        return mPreferences.getBoolean("commercial_change_to_drawer_for_branch", false);
    }

    /** The launcher went to the drawer mode for the Branch search. */
    void setChangeToDrawerForBranch() {
        mPreferences.edit().putBoolean("commercial_change_to_drawer_for_branch", true).apply();
    }

    /** True until the settings tip was hidden. */
    boolean needShowSettingTip() {
        return mPreferences.getBoolean("commercial_show_setting_tip", true);
    }

    void hideSettingsTip() {
        mPreferences.edit().putBoolean("commercial_show_setting_tip", false).apply();
    }

    boolean getUpdateDrawerModeForCloudConfig() {
        return mPreferences.getBoolean("commercial_update_drawer_mode_for_cloud_config", false);
    }

    void setUpdateDrawerModeForCloudConfig(boolean enabled) {
        mPreferences.edit().putBoolean("commercial_update_drawer_mode_for_cloud_config", enabled).apply();
    }
}
