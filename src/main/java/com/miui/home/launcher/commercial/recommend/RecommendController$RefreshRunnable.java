package com.miui.home.launcher.commercial.recommend;

/**
 * RecommendController's refresh with new recommendations, run once the recommend screen's show
 * animation is over: the apps of the list, but those installed, become the folder's recommended
 * items (their icons loading while the folder is open), and the screen shows them.
 */
class RecommendController$RefreshRunnable implements Runnable {
    final RecommendController this$0;

    RecommendController$RefreshRunnable(RecommendController recommendController) {
        this.this$0 = recommendController;
    }

    @Override
    public void run() {
        this.this$0.clearContents();
        for (RecommendInfo info : this.this$0.getFilteredRecommendInfoList()) {
            this.this$0.add(RecommendController.callBuildCommercialRemoteShortCutInfo(info, this.this$0.getFolderInfo().id));
        }
        this.this$0.preloadRecommendAppsIcon();
        this.this$0.refresh();
    }
}
