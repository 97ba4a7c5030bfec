/*
 * Lazily created singleton key-value store for launcher search and drawer flags, counters and
 * timestamps, backed by a SharedPreferences file named "commercial_pref". The file is opened in
 * device-protected storage on Android N and later. Typed get and put wrappers fall back to the
 * caller's default, or drop the write, while no file is open. Most named accessors map to a fixed
 * key through these wrappers, read with a fixed default. The drawer-mode, first-drawer-entry,
 * new-feature, folder-timestamp, drag-guide and setting-tip accessors instead delegate to
 * CommercialPreferenceUtils and never touch mPref.
 */
package com.mi.globallauncher.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.mi.globallauncher.branchInterface.ICommercialPreference;

/**
 * Package-private, so outside code reaches it only as an ICommercialPreference returned by
 * getInstance.
 */
class CommercialPreference implements ICommercialPreference {
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built object.
     */
    private static volatile CommercialPreference instance;
    /**
     * Null until setupContext gets a non-null context; every typed accessor checks it before use.
     */
    private SharedPreferences mPref;

    private CommercialPreference() {
        // If the application is still null here, setupContext returns early and mPref stays null.
        // All reads then return their defaults and all writes are dropped until setupContext is
        // called again with a real context.
        this.setupContext(BranchImplement.getInstance().getApplication());
    }

    public static ICommercialPreference getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (CommercialPreference.class) {
                if (instance == null) {
                    instance = new CommercialPreference();
                }
            }
        }

        return instance;
    }

    @Override
    public void setupContext(Context context) {
        // A null context leaves any store opened earlier in place instead of clearing it.
        if (context == null) {
            return;
        }
        Context targetContext = context;
        // Keep preferences readable before the user unlocks the device
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Device-protected and credential-protected storage hold separate files, so values
            // written under the same file name through the plain context are not visible here.
            targetContext = context.createDeviceProtectedStorageContext();
        }
        // Calling setupContext again with another context replaces the store used by every
        // accessor from then on.
        this.mPref = targetContext.getSharedPreferences("commercial_pref", Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        if (mPref == null) {
            // With no store, the caller's default comes back unchanged; for example,
            // openDrawerByDefault yields false.
            return defValue;
        }
        // SharedPreferences throws ClassCastException if this key was stored with a different
        // type, so each key must keep one type.
        return mPref.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        if (mPref == null) {
            return;
        }
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a later
        // get sees the value, but a disk write failure is not reported.
        editor.apply();
    }

    @Override
    public String getString(String key, String defValue) {
        if (mPref == null) {
            return defValue;
        }
        return mPref.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        if (mPref == null) {
            return;
        }
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        if (mPref == null) {
            return defValue;
        }
        return mPref.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        if (mPref == null) {
            return;
        }
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        if (mPref == null) {
            return defValue;
        }
        return mPref.getLong(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        if (mPref == null) {
            return;
        }
        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Override
    public boolean containKey(String key) {
        if (mPref == null) {
            // With no store, every key reads as absent, which matches the getters returning their
            // defaults.
            return false;
        }
        // True for a key of any stored type, even one that getBoolean would reject.
        return mPref.contains(key);
    }

    @Override
    public boolean openDrawerByDefault() {
        return this.getBoolean("open_drawer_by_default", false);
    }

    @Override
    public void setOpenDrawerByDefault(boolean value) {
        this.putBoolean("open_drawer_by_default", value);
    }

    @Override
    public boolean isFirstTimeEnterDrawer() {
        // Delegated to CommercialPreferenceUtils, so setupContext and the mPref null check here
        // have no effect on this value.
        return CommercialPreferenceUtils.getInstance().isFirstTimeEnterDrawer();
    }

    @Override
    public void setFirstTimeEnterDrawer(boolean value) {
        CommercialPreferenceUtils.getInstance().setFirstTimeEnterDrawer(value);
    }

    @Override
    public boolean isRecommendInSearchOpen() {
        // Defaults to true: until something stores false, recommendations count as on.
        return this.getBoolean("search_mask_recommend_switch", true);
    }

    @Override
    public void openRecommendInSearch(boolean value) {
        this.putBoolean("search_mask_recommend_switch", value);
    }

    @Override
    public boolean isGuildType1AlreadyShow() {
        return this.getBoolean("branch_guide_1_show", false);
    }

    @Override
    public void setGuildType1AlreadyShow(boolean value) {
        this.putBoolean("branch_guide_1_show", value);
    }

    @Override
    public long getUuidExpireTime() {
        // 0 means no expiry time has been stored.
        return this.getLong("uuid_expire", 0);
    }

    @Override
    public void setUuidExpireTime(long time) {
        this.putLong("uuid_expire", time);
    }

    @Override
    public String getUuidCache() {
        // Returns the stored identifier or the given default, both when nothing is stored and when
        // no store is open.
        return this.getString("uuid_cache", "");
    }

    @Override
    public void setUuidCache(String uuid) {
        this.putString("uuid_cache", uuid);
    }

    @Override
    public boolean isUseMiAppStore() {
        return this.getBoolean("use_mi_app_store", false);
    }

    @Override
    public void setUseMiAppStore(boolean value) {
        this.putBoolean("use_mi_app_store", value);
    }

    @Override
    public boolean hasChangedDrawerMode() {
        return CommercialPreferenceUtils.getInstance().hasChangedDrawerMode();
    }

    @Override
    public void setHasChangedDrawerMode(boolean value) {
        CommercialPreferenceUtils.getInstance().setHasChangedDrawerMode(value);
    }

    @Override
    public long getLastGetLocationTime() {
        return this.getLong("get_location_time", 0);
    }

    @Override
    public void setGetLocationTime(long value) {
        this.putLong("get_location_time", value);
    }

    @Override
    public boolean hasRequestedLocationPermission() {
        return this.getBoolean("requested_location_permission", false);
    }

    /**
     * Takes no argument and always writes true; this interface offers no way to clear the flag.
     */
    @Override
    public void setHasRequestedLocationPermission() {
        this.putBoolean("requested_location_permission", true);
    }

    @Override
    public long getRequestLocationPermissionTime() {
        // 0 when no request time has been stored.
        return this.getLong("request_location_permission_time", 0);
    }

    @Override
    public void setRequestLocationPermissionTime(long value) {
        this.putLong("request_location_permission_time", value);
    }

    @Override
    public boolean isCloudConfigReceived() {
        // Defaults to false, so the flag reads false until something stores true.
        return this.getBoolean("is_cloud_config_received", false);
    }

    @Override
    public void setCloudConfigReceived(boolean value) {
        this.putBoolean("is_cloud_config_received", value);
    }

    @Override
    public boolean isNewFeatureShowed() {
        return CommercialPreferenceUtils.getInstance().isNewFeatureShowed();
    }

    @Override
    public void setNewFeatureShowed(boolean isShowed) {
        CommercialPreferenceUtils.getInstance().setNewFeatureShowed(isShowed);
    }

    @Override
    public void setEnterFolderTimestamp(long timeStamp) {
        CommercialPreferenceUtils.getInstance().setEnterFolderTimestamp(timeStamp);
    }

    @Override
    public long getEnterFolderTimestamp() {
        return CommercialPreferenceUtils.getInstance().getEnterFolderTimestamp();
    }

    @Override
    public boolean isDragIconToHomeGuideShow() {
        return CommercialPreferenceUtils.getInstance().isDragIconToHomeGuideShow();
    }

    @Override
    public void setDragIconToHomeGuideShow() {
        CommercialPreferenceUtils.getInstance().setDragIconToHomeGuideShow();
    }

    @Override
    public boolean isNewFeatureFirstShow() {
        return CommercialPreferenceUtils.getInstance().isNewFeatureFirstShow();
    }

    @Override
    public void setNewFeatureFirstShow(boolean isFirstShow) {
        CommercialPreferenceUtils.getInstance().setNewFeatureFirstShow(isFirstShow);
    }

    @Override
    public int getShowNewFeatureCounts() {
        return CommercialPreferenceUtils.getInstance().getShowNewFeatureCounts();
    }

    @Override
    public void updateShowNewFeatureCounts() {
        CommercialPreferenceUtils.getInstance().updateShowNewFeatureCounts();
    }

    @Override
    public void resetShowNewFeatureCounts() {
        CommercialPreferenceUtils.getInstance().resetShowNewFeatureCounts();
    }

    @Override
    public void updateShowNewFeatureTime() {
        CommercialPreferenceUtils.getInstance().updateShowNewFeatureTime();
    }

    @Override
    public void resetShowNewFeatureTime() {
        CommercialPreferenceUtils.getInstance().resetShowNewFeatureTime();
    }

    @Override
    public long getShowNewFeatureTime() {
        return CommercialPreferenceUtils.getInstance().getShowNewFeatureTime();
    }

    @Override
    public boolean isChangeToDrawerForBranch() {
        return CommercialPreferenceUtils.getInstance().isChangeToDrawerForBranch();
    }

    @Override
    public void setChangeToDrawerForBranch() {
        CommercialPreferenceUtils.getInstance().setChangeToDrawerForBranch();
    }

    @Override
    public boolean needShowSettingTip() {
        return CommercialPreferenceUtils.getInstance().needShowSettingTip();
    }

    @Override
    public void hideSettingsTip() {
        CommercialPreferenceUtils.getInstance().hideSettingsTip();
    }

    @Override
    public boolean getUpdateDrawerModeForCloudConfig() {
        return CommercialPreferenceUtils.getInstance().getUpdateDrawerModeForCloudConfig();
    }

    @Override
    public void setUpdateDrawerModeForCloudConfig(boolean enabled) {
        CommercialPreferenceUtils.getInstance().setUpdateDrawerModeForCloudConfig(enabled);
    }

    @Override
    public void enableSearchMaskRecommendConfig(boolean enabled) {
        // Uses a different key from search_mask_recommend_switch; this one defaults to false,
        // while the switch defaults to true.
        putBoolean("search_mask_recommend_config", enabled);
    }

    @Override
    public boolean isSearchMaskRecommendConfigEnabled() {
        return getBoolean("search_mask_recommend_config", false);
    }

    @Override
    public void setLastGetSearchHintTime(final long currentTime) {
        putLong("last_get_search_hint_time", currentTime);
    }

    @Override
    public long getLastGetSearchHintTime() {
        return getLong("last_get_search_hint_time", 0);
    }

    @Override
    public int getUniSearchPermissionGuideCloseCount() {
        // A plain stored int; incrementing is left to the caller, which reads, adds and writes
        // back.
        return this.getInt("uni_search_permission_close", 0);
    }

    @Override
    public void setUniSearchPermissionGuideCloseCount(int count) {
        this.putInt("uni_search_permission_close", count);
    }

    @Override
    public long getUniSearchPermissionGuideCloseTime() {
        // Written as 0L because the long overload is wanted; the result matches the 0 used by the
        // other long getters.
        return this.getLong("uni_search_permission_close_time", 0L);
    }

    @Override
    public void setUniSearchPermissionGuideCloseTime(long closeTime) {
        this.putLong("uni_search_permission_close_time", closeTime);
    }

    @Override
    public boolean isBranchSwitchOn() {
        // Defaults to false until a value is stored.
        return this.getBoolean("branch_switch_on", false);
    }

    @Override
    public void setBranchSwitchOn(boolean switch_on) {
        this.putBoolean("branch_switch_on", switch_on);
    }

    @Override
    public boolean isMaskViewPermissionButtonClicked() {
        return getBoolean("mask_view_permission_button_clicked", false);
    }

    @Override
    public void setMaskViewPermissionButtonClicked() {
        // One-way flag: only ever set to true here.
        putBoolean("mask_view_permission_button_clicked", true);
    }

    @Override
    public boolean isUniSearchPermissionButtonClicked() {
        return getBoolean("uni_search_permission_button_clicked", false);
    }

    @Override
    public void setUniSearchPermissionButtonClicked() {
        // One-way flag like the mask-view one, kept under its own key.
        putBoolean("uni_search_permission_button_clicked", true);
    }

    @Override
    public boolean shouldShownBranchSearchGuide() {
        // Defaults to true, so the guide counts as due until set to false.
        return getBoolean("show_branch_search_guide", true);
    }

    @Override
    public void setShouldShownBranchSearchGuide(boolean show) {
        putBoolean("show_branch_search_guide", show);
    }

    @Override
    public void setBranchSearchGuideOpenClicked() {
        // One-way flag; isBranchSearchGuideOpenClicked reads the same key with default false.
        putBoolean("branch_search_guide_open", true);
    }

    @Override
    public boolean isBranchSearchGuideOpenClicked() {
        return getBoolean("branch_search_guide_open", false);
    }

    @Override
    public long getBranchSearchGuideShowTime() {
        return getLong("branch_search_guide_show_time", 0);
    }

    @Override
    public void setBranchSearchGuideShowTime(long time) {
        putLong("branch_search_guide_show_time", time);
    }

    @Override
    public boolean shouldQuickSearchGuideShow() {
        // Defaults to false, unlike the branch search guide at show_branch_search_guide, which
        // defaults to true.
        return getBoolean("quick_search_guide_show", false);
    }

    @Override
    public void setShouldQuickSearchGuideShow(boolean show) {
        putBoolean("quick_search_guide_show", show);
    }

    @Override
    public void setQuickSearchGuideShowTime(long time) {
        // No getter for this key exists in this class; only the write is exposed.
        putLong("quick_search_guide_show_time", time);
    }

    @Override
    public boolean isBranchHasBeenOpened() {
        return getBoolean("branch_has_been_opened", false);
    }

    @Override
    public void setBranchHasBeenOpened(boolean hasBeenOpened) {
        putBoolean("branch_has_been_opened", hasBeenOpened);
    }

    @Override
    public void setMiuiShowNewFeatureCloudConfig(boolean enabled) {
        putBoolean("miui_show_new_feature", enabled);
    }

    @Override
    public boolean getMiuiShowNewFeatureCloudConfig() {
        // Stored cloud-config value; false until a config value has been written.
        return getBoolean("miui_show_new_feature", false);
    }

    @Override
    public void setMiuiQuickSearchCloudConfig(boolean enabled) {
        putBoolean("miui_quick_search_cloud_config", enabled);
    }

    @Override
    public boolean getMiuiQuickSearchCloudConfig() {
        return getBoolean("miui_quick_search_cloud_config", false);
    }

    @Override
    public void setMiuiBranchCloudConfig(boolean enabled) {
        putBoolean("miui_branch_cloud_config", enabled);
    }

    @Override
    public boolean getMiuiBranchCloudConfig() {
        return getBoolean("miui_branch_cloud_config", false);
    }

    @Override
    public void setBranchOpenForNewUsers(boolean open) {
        // The key is "branch_open", shared by this setter and isBranchOpenForNewUsers.
        putBoolean("branch_open", open);
    }

    @Override
    public boolean isBranchOpenForNewUsers() {
        return getBoolean("branch_open", false);
    }

    @Override
    public void setEnterSearchTime(long time) {
        putLong("enter_search_time", time);
    }

    @Override
    public long getEnterSearchTime() {
        // 0 when no search entry time has been stored.
        return getLong("enter_search_time", 0);
    }

    @Override
    public void setBranchShowTypeVersion(int version) {
        // The key name reads like a flag but holds an int version number.
        putInt("is_show_branch_new_version", version);
    }

    @Override
    public int getBranchShowTypeVersion() {
        // Defaults to 1, so an unset store reports version 1, not 0.
        return getInt("is_show_branch_new_version", 1);
    }

    @Override
    public void setFocusSearchOnEnterDrawerSwitch(boolean value) {
        putBoolean("focus_search_on_enter_drawer", value);
    }

    @Override
    public boolean isFocusSearchOnEnterDrawerSwitchOn() {
        // Defaults to false until the switch is stored as on.
        return getBoolean("focus_search_on_enter_drawer", false);
    }
}
