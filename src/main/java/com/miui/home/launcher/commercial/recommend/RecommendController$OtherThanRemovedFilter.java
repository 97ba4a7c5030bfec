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
    final RecommendController this$0;
    final CommercialRemoteShortcutInfo val$shortcutInfo;

    RecommendController$OtherThanRemovedFilter(RecommendController recommendController, CommercialRemoteShortcutInfo shortcutInfo) {
        this.this$0 = recommendController;
        this.val$shortcutInfo = shortcutInfo;
    }

    @Override
    public boolean test(RecommendInfo recommendInfo) {
        return !(TextUtils.equals(this.val$shortcutInfo.getPackageName(), recommendInfo.getPackageName()) && TextUtils.equals(recommendInfo.getId(), this.val$shortcutInfo.getAppId()));
    }
}
