package com.miui.home.launcher.commercial.recommend;

/**
 * RecommendController's refresh with new recommendations, run once the recommend screen's show
 * animation is over: the apps of the list, but those installed, become the folder's recommended
 * items (their icons loading while the folder is open), and the screen shows them.
 */
class RecommendController$RefreshRunnable implements Runnable {
    final RecommendController recommendController;

    RecommendController$RefreshRunnable(RecommendController recommendController) {
        this.recommendController = recommendController;
    }

    @Override
    public void run() {
        this.recommendController.clearContents();
        for (RecommendInfo info : this.recommendController.getFilteredRecommendInfoList()) {
            this.recommendController.add(RecommendController.callBuildCommercialRemoteShortCutInfo(info, this.recommendController.getFolderInfo().id));
        }
        this.recommendController.preloadRecommendAppsIcon();
        this.recommendController.refresh();
    }
}
