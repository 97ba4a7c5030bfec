/*
 * Connects a folder's recommendation area to the preinstall ad helper. Requests, clicks and views
 * all go to InternalPreInstallAdHelperV2, and RecommendInfo converts between the launcher's
 * entries and the helper's ad infos. When the screen shows, the base class's checked request asks
 * for recommendations. Removing an app refreshes the list only once too few entries remain.
 */
package com.miui.home.launcher.commercial.recommend.global;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.commercial.CommercialCommons;
import com.miui.home.launcher.commercial.recommend.RecommendController;
import com.miui.home.launcher.commercial.recommend.RecommendInfo;
import com.miui.msa.internal.preinstall.v2.InternalPreInstallAdHelperV2;

import java.util.List;
import java.util.function.Consumer;

/**
 * Recommendations of a folder in the global build, from the same ad service. The global cloud
 * settings say only whether they are on by default: the switch is always offered, the X turns it
 * off for the folder, and an empty answer hides the screen.
 */
public class GlobalRecommendController extends RecommendController {

    public GlobalRecommendController(FolderInfo folderInfo) {
        super(folderInfo);
    }

    @Override
    public boolean canRecommendSwitchShow() {
        return true;
    }

    @Override
    public boolean canShowOldRecommendData() {
        return false;
    }

    @Override
    public void handleClick(List<RecommendInfo> list, int i, long j) {
        // The list goes back to the helper as ad infos, so it sees every entry along with the
        // tapped position; i and j pass through unchanged.
        InternalPreInstallAdHelperV2.getInstance(mContext).handleClick(RecommendInfo.toAdInfos(list), i, j);
    }

    @Override
    public void loadIcon(RemoteShortcutInfo remoteShortcutInfo, Consumer<Drawable> consumer) {
        CommercialCommons.loadIconFromCN(remoteShortcutInfo, consumer);
    }

    @Override
    public void onCurrentScreenShowing() {
        requestRecommendWithCheck();
    }

    @Override
    public void onRecommendAppRemoved() {
        // A removal that still leaves enough entries keeps the current list as it is.
        if (isRecommendDataTooFew()) {
            onDoRefreshWhenLowContent();
        }
    }

    @Override
    public void onXOutClick() {
        MiuiHomeLog.log("GlobalRecommendController", "x out clicked, folder " + mFolderInfo.id);
        // The filtered list, the entries this folder shows, is reported as disliked before the
        // folder's switch is turned off.
        RecommendInfo.reportDisliked(mContext, getFilteredRecommendInfoList());
        setRecommendSwitchOn(false);
    }

    @Override
    public void requestRecommend(FolderInfo folderInfo, Consumer<List<RecommendInfo>> consumer, int i) {
        // An untitled folder sends a null name instead of failing on toString.
        CharSequence title = folderInfo.getTitle(mContext);
        // The answer comes through the helper's callback, and fromAdInfos turns it into
        // RecommendInfo entries before consumer receives it.
        InternalPreInstallAdHelperV2.getInstance(mContext).loadDesktopRecommendAdInfo(
                new com.miui.msa.internal.preinstall.v2.FolderInfo(folderInfo.id, title == null ? null : title.toString()),
                adInfos -> consumer.accept(RecommendInfo.fromAdInfos(adInfos)));
    }

    @Override
    public void trackViewEvent(RecommendInfo recommendInfo, int i) {
        // Reports a view of the entry's underlying ad at position i.
        InternalPreInstallAdHelperV2.getInstance(mContext).handleView(recommendInfo.getAdInfo(), i);
    }
}
