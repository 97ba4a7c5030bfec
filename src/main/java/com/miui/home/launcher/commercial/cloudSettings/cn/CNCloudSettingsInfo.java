/*
 * Cloud settings for the CN region, filled from a CNColudControlInfo record. updateInfo maps the
 * fetched record onto four settings, each setter logs its new value, and the getters expose them
 * to folder code. The three fields declared here start as false, false and zero. A null record
 * changes nothing, so the earlier values stay in effect.
 */
package com.miui.home.launcher.commercial.cloudSettings.cn;

import android.text.TextUtils;

import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsInfo;
import com.miui.msa.internal.preinstall.v2.CNColudControlInfo;

public class CNCloudSettingsInfo extends CloudSettingsInfo {
    private boolean mIsShowXOut = false;
    private boolean mOnlyRequestWhenFolderOpen = false;
    /**
     * Copied as-is from the record with no range check.
     */
    private long mXOutProtectionInMillis = 0;

    private void setIsShowXOut(boolean isShowXOut) {
        mIsShowXOut = isShowXOut;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsShowXOut=" + mIsShowXOut);
    }

    private void setOnlyRequestWhenFolderOpen(boolean onlyRequestWhenFolderOpen) {
        mOnlyRequestWhenFolderOpen = onlyRequestWhenFolderOpen;
        MiuiHomeLog.log("CloudSettingsInfo", "mOnlyRequestWhenFolderOpen=" + mOnlyRequestWhenFolderOpen);
    }

    private void setXOutProtectionInMillis(long xOutProtectionInMillis) {
        mXOutProtectionInMillis = xOutProtectionInMillis;
        MiuiHomeLog.log("CloudSettingsInfo", "mXOutProtectionInMillis=" + mXOutProtectionInMillis);
    }

    public long getXOutProtectionInMillis() {
        return mXOutProtectionInMillis;
    }

    public boolean isOnlyRequestWhenFolderOpen() {
        return mOnlyRequestWhenFolderOpen;
    }

    public boolean isRecommendFolderSwitchOnAsDefault() {
        return mIsRecommendGuessYouLikeAdsOn;
    }

    /**
     * Constant false; updateInfo never changes it.
     */
    public boolean isRequestWhenClickRefresh() {
        return false;
    }

    public boolean isShowXOut() {
        return mIsShowXOut;
    }

    public void updateInfo(CNColudControlInfo cnColudControlInfo) {
        if (cnColudControlInfo != null) {
            // The record carries a close flag, so it is inverted: isCloseAd true turns the ads
            // default off.
            setRecommendFolderGuessYouLikeAdsOn(!cnColudControlInfo.isCloseAd());
            // Only the exact query type GetAdWithOpenFolder turns this on. TextUtils.equals treats
            // null as unequal, so a missing type gives false.
            setOnlyRequestWhenFolderOpen(TextUtils.equals("GetAdWithOpenFolder", cnColudControlInfo.getQueryType()));
            setIsShowXOut(cnColudControlInfo.isOpenXout());
            setXOutProtectionInMillis(cnColudControlInfo.getxOutProtectionInMillis());
        } else {
            MiuiHomeLog.log("CloudSettingsInfo", "cnColudControlInfo is null");
        }
    }
}
