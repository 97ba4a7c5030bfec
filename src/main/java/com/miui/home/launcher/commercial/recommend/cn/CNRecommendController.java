package com.miui.home.launcher.commercial.recommend.cn;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.commercial.CommercialCommons;
import com.miui.home.launcher.commercial.cloudSettings.cn.CNCloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.cn.CNCloudSettingsInfo;
import com.miui.home.launcher.commercial.recommend.RecommendController;
import com.miui.home.launcher.commercial.recommend.RecommendInfo;
import com.miui.msa.internal.preinstall.v2.InternalPreInstallAdHelperV2;

import java.util.List;
import java.util.function.Consumer;

/**
 * Recommendations of a folder in the China build: asked from the ad service through
 * InternalPreInstallAdHelperV2, under the China cloud settings (X-out button and its protection
 * time, whether to ask only when the folder opens).
 */
public class CNRecommendController extends RecommendController {
    /**
     * When the user last closed the recommendations with the X; 0 while they have not.
     */
    private long mXOutTime = 0;

    public CNRecommendController(FolderInfo folderInfo) {
        super(folderInfo);
    }

    private static CNCloudSettingsInfo getCloudSettingsInfo() {
        return (CNCloudSettingsInfo) CNCloudSettingsController.getInstance().getCloudSettingsInfo();
    }

    /**
     * After an X-out, the recommendations stay away for the cloud's protection time.
     */
    @Override
    public boolean canRecommendSwitchShow() {
        return System.currentTimeMillis() - mXOutTime >= getCloudSettingsInfo().getXOutProtectionInMillis();
    }

    /**
     * After an empty answer, the list held so far stays on screen until its view time ends.
     */
    @Override
    public boolean canShowOldRecommendData() {
        return getFirstRecommendInfo() != null && System.currentTimeMillis() < getViewExpireTime();
    }

    @Override
    public void handleClick(List<RecommendInfo> list, int i, long j) {
        InternalPreInstallAdHelperV2.getInstance(mContext).handleClick(RecommendInfo.toAdInfos(list), i, j);
    }

    @Override
    public void loadIcon(RemoteShortcutInfo remoteShortcutInfo, Consumer<Drawable> consumer) {
        CommercialCommons.loadIconFromCN(remoteShortcutInfo, consumer);
    }

    /**
     * Unless the cloud asks only when the folder opens, showing the recommend screen asks too.
     */
    @Override
    public void onCurrentScreenShowing() {
        if (!getCloudSettingsInfo().isOnlyRequestWhenFolderOpen()) {
            requestRecommendWithCheck();
        }
    }

    @Override
    public void onRecommendAppRemoved() {
        if (isRecommendDataTooFew()) {
            onDoRefreshWhenLowContent();
        }
    }

    @Override
    public void onXOutClick() {
        MiuiHomeLog.log("CNRecommendController", "x out clicked, folder " + mFolderInfo.id);
        mXOutTime = System.currentTimeMillis();
        RecommendInfo.reportDisliked(mContext, getFilteredRecommendInfoList());
        clearContents();
        refresh();
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.getFolderCling().updateRecommendScreenVisibility(true);
        }
    }

    @Override
    public void requestRecommend(FolderInfo folderInfo, Consumer<List<RecommendInfo>> consumer, int i) {
        InternalPreInstallAdHelperV2.getInstance(mContext).loadDesktopRecommendAdInfo(
                toSdkFolderInfo(folderInfo), adInfos -> consumer.accept(RecommendInfo.fromAdInfos(adInfos)));
    }

    @Override
    public void trackViewEvent(RecommendInfo recommendInfo, int i) {
        InternalPreInstallAdHelperV2.getInstance(mContext).handleView(recommendInfo.getAdInfo(), i);
    }

    private com.miui.msa.internal.preinstall.v2.FolderInfo toSdkFolderInfo(FolderInfo folderInfo) {
        CharSequence title = folderInfo.getTitle(mContext);
        return new com.miui.msa.internal.preinstall.v2.FolderInfo(folderInfo.id, title == null ? null : title.toString());
    }
}
