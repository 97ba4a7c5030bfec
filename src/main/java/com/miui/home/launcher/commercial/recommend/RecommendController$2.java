package com.miui.home.launcher.commercial.recommend;

/**
 * RecommendController's refresh, run once the recommend screen's show animation is over.
 */
class RecommendController$2 implements Runnable {
    final RecommendController this$0;

    RecommendController$2(RecommendController recommendController) {
        this.this$0 = recommendController;
    }

    @Override
    public void run() {
        this.this$0.refresh();
    }
}
