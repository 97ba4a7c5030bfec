package com.miui.home.launcher.commercial.cloudSettings;

import com.miui.home.launcher.MiuiHomeLog;

/**
 * What the cloud settings say for the recommend folder: whether its "guess you like" ads are on
 * by default. False until the cloud says otherwise.
 */
public class CloudSettingsInfo {
    protected boolean mIsRecommendGuessYouLikeAdsOn = false;

    public void setRecommendFolderGuessYouLikeAdsOn(boolean isRecommendGuessYouLikeAdsOn) {
        mIsRecommendGuessYouLikeAdsOn = isRecommendGuessYouLikeAdsOn;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsRecommendGuessYouLikeAdsOn=" + mIsRecommendGuessYouLikeAdsOn);
    }

    public boolean isRecommendGuessYouLikeAdsOn() {
        return mIsRecommendGuessYouLikeAdsOn;
    }
}
