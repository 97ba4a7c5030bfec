package com.miui.home.launcher.commercial.cloudSettings.cn;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsInfo;
import com.miui.msa.internal.preinstall.v2.AdCloudControlService;

/**
 * Cloud settings of the China build: the folder-ad cloud control that the ad service keeps. It is
 * asked for when the controller is made and again on every change broadcast, each time once the
 * user is unlocked; the answer is kept in a CNCloudSettingsInfo on the UI thread.
 */
public class CNCloudSettingsController extends CloudSettingsController {
    private final CNCloudSettingsInfo mCloudSettingsInfo = new CNCloudSettingsInfo();

    CNCloudSettingsController() {
        requestCloudSettingsInfo();
    }

    public static CNCloudSettingsController getInstance() {
        return CNCloudSettingsControllerInstance.getInstance();
    }

    @Override
    public void requestCloudSettingsInfo() {
        Application.getInstance().getUserUnlockController().waitForUserUnlockAndRunAsync(
                AdCloudControlService::getCNColudControl, mCloudSettingsInfo::updateInfo);
    }

    @Override
    public boolean isGuessYouLikeAdsOnAsDefault(FolderInfo folderInfo) {
        return mCloudSettingsInfo.isRecommendFolderSwitchOnAsDefault();
    }

    @Override
    public boolean isRecommendSwitchOnAsDefault(FolderInfo folderInfo) {
        return mCloudSettingsInfo.isRecommendFolderSwitchOnAsDefault();
    }

    /**
     * A constant: the base constructor asks for it before this class's fields are set.
     */
    @Override
    public String getCloudSettingsChangedAction() {
        return "com.miui.home.action.CN_CLOUD_SETTINGS_CHANGED";
    }

    @Override
    public CloudSettingsInfo getCloudSettingsInfo() {
        return mCloudSettingsInfo;
    }
}
