package com.miui.home.launcher.commercial.cloudSettings.global;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsInfo;
import com.miui.msa.internal.preinstall.v2.AdCloudControlService;
import com.miui.msa.internal.preinstall.v2.CNColudControlInfo;

/**
 * Cloud settings of the global build: only whether the folder ads are on by default, taken from
 * the ad service's cloud control. Asked for when the controller is made and on every change
 * broadcast, once the user is unlocked.
 */
public class GlobalCloudSettingsController extends CloudSettingsController {
    private final CloudSettingsInfo mCloudSettingsInfo = new CloudSettingsInfo();

    GlobalCloudSettingsController() {
        requestCloudSettingsInfo();
    }

    public static GlobalCloudSettingsController getInstance() {
        return GlobalCloudSettingsControllerInstance.getInstance();
    }

    @Override
    public void requestCloudSettingsInfo() {
        Application.getInstance().getUserUnlockController().waitForUserUnlockAndRunAsync(
                AdCloudControlService::getCNColudControl, this::updateInfo);
    }

    private void updateInfo(CNColudControlInfo cloudControlInfo) {
        if (cloudControlInfo != null) {
            mCloudSettingsInfo.setRecommendFolderGuessYouLikeAdsOn(!cloudControlInfo.isCloseAd());
        } else {
            MiuiHomeLog.log("CloudSettingsInfo", "cloud control info is null");
        }
    }

    @Override
    public boolean isGuessYouLikeAdsOnAsDefault(FolderInfo folderInfo) {
        return mCloudSettingsInfo.isRecommendGuessYouLikeAdsOn();
    }

    @Override
    public boolean isRecommendSwitchOnAsDefault(FolderInfo folderInfo) {
        return mCloudSettingsInfo.isRecommendGuessYouLikeAdsOn();
    }

    /**
     * A constant: the base constructor asks for it before this class's fields are set.
     */
    @Override
    public String getCloudSettingsChangedAction() {
        return "com.miui.home.action.GLOBAL_CLOUD_SETTINGS_CHANGED";
    }

    @Override
    public CloudSettingsInfo getCloudSettingsInfo() {
        return mCloudSettingsInfo;
    }
}
