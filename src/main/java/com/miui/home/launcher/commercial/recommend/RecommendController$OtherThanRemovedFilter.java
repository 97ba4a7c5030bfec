package com.miui.home.launcher.commercial.recommend;

import android.text.TextUtils;

import com.miui.home.launcher.CommercialRemoteShortcutInfo;

import java.util.function.Predicate;

/**
 * Used by RecommendController.remove to keep in the info list every recommendation except the one
 * the removed shortcut shows; as in getFolderRecommendAdInfo, that one has the shortcut's package
 * and app id.
 */
class RecommendController$OtherThanRemovedFilter implements Predicate<RecommendInfo> {
    final RecommendController recommendController;
    final CommercialRemoteShortcutInfo shortcutInfo;

    RecommendController$OtherThanRemovedFilter(RecommendController recommendController, CommercialRemoteShortcutInfo shortcutInfo) {
        this.recommendController = recommendController;
        this.shortcutInfo = shortcutInfo;
    }

    @Override
    public boolean test(RecommendInfo recommendInfo) {
        return !(TextUtils.equals(this.shortcutInfo.getPackageName(), recommendInfo.getPackageName()) && TextUtils.equals(recommendInfo.getId(), this.shortcutInfo.getAppId()));
    }
}
