package com.miui.home.launcher.commercial.recommend;

import android.content.Context;

import com.miui.msa.internal.preinstall.v2.FolderRecommendAdInfo;
import com.miui.msa.internal.preinstall.v2.InternalPreInstallAdHelperV2;

import java.util.ArrayList;
import java.util.List;

/**
 * One app the ad service recommends in a folder: the launcher's view of the SDK's
 * FolderRecommendAdInfo, which it keeps to report views and clicks back.
 */
public class RecommendInfo {
    private final FolderRecommendAdInfo mAdInfo;

    public RecommendInfo(FolderRecommendAdInfo adInfo) {
        this.mAdInfo = adInfo;
    }

    public FolderRecommendAdInfo getAdInfo() {
        return mAdInfo;
    }

    public String getId() {
        return mAdInfo.getId();
    }

    public String getPackageName() {
        return mAdInfo.getPackageName();
    }

    public String getTitle() {
        return mAdInfo.getTitle();
    }

    public String getIconUri() {
        return mAdInfo.getIconUrl();
    }

    /**
     * How long, in ms from the answer, the list may be kept before it is asked for again.
     */
    public long getCacheTime() {
        return mAdInfo.getCacheTime();
    }

    /**
     * The absolute time, in ms, after which the list should not be shown any more.
     */
    public long getEndTimeInMills() {
        return mAdInfo.getEndTimeInMills();
    }

    /**
     * The service's answer as the controller's list. Null (the service was not reached) stays
     * null; the controller treats it as no data, like an empty list.
     */
    public static List<RecommendInfo> fromAdInfos(List<FolderRecommendAdInfo> adInfos) {
        if (adInfos == null) {
            return null;
        }
        List<RecommendInfo> infos = new ArrayList<>();
        for (FolderRecommendAdInfo adInfo : adInfos) {
            infos.add(new RecommendInfo(adInfo));
        }
        return infos;
    }

    /** The user turned the recommendations away (the X): each one is reported disliked, at its place. */
    public static void reportDisliked(Context context, List<RecommendInfo> infos) {
        for (int i = 0; infos != null && i < infos.size(); i++) {
            InternalPreInstallAdHelperV2.getInstance(context).handleDislike(infos.get(i).getAdInfo(), i);
        }
    }

    public static List<FolderRecommendAdInfo> toAdInfos(List<RecommendInfo> infos) {
        List<FolderRecommendAdInfo> adInfos = new ArrayList<>();
        for (RecommendInfo info : infos) {
            adInfos.add(info.getAdInfo());
        }
        return adInfos;
    }
}
