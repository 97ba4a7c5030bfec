/*
 * Update listener that settles a TaskView card over one animation: starting from the values
 * captured when it is built, it moves the full-screen progress to 0, the thumbnail's task ratio to
 * 1 and both thumbnails' corner radius to the view's radius.
 */
package com.miui.home.recents;

import android.animation.ValueAnimator;

import com.miui.home.recents.views.TaskView;

class NavStubView$CardSettleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    NavStubView$CardSettleUpdateListener(NavStubView navStubView, float f, TaskView taskView, float f2, int i, float f3) {
        this.navStubView = navStubView;
        this.startFullscreenProgress = f;
        this.taskView = taskView;
        this.startRadius = f2;
        this.taskViewRadius = i;
        this.startRatio = f3;
    }
    final /* synthetic */ NavStubView navStubView;
    final /* synthetic */ float startFullscreenProgress;
    final /* synthetic */ TaskView taskView;
    final /* synthetic */ float startRadius;
    final /* synthetic */ int taskViewRadius;
    final /* synthetic */ float startRatio;

    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        // Each value follows start + (end - start) * fraction; a start of 0.8 at fraction 0.25
        // gives 0.8 - 0.2 = 0.6.
        float fullscreenProgress = this.startFullscreenProgress + ((0 - this.startFullscreenProgress) * progress);
        float ratio = this.startRatio + ((1f - this.startRatio) * progress);
        this.taskView.setFullscreenProgress(fullscreenProgress);
        float radius = this.startRadius + ((this.taskViewRadius - this.startRadius) * progress);
        // The int cast truncates the radius, so 12.9 becomes 12.
        this.taskView.getThumbnailView().setCornerRadius((int) radius);
        this.taskView.getThumbnailView().setTaskRatio(ratio);
        this.taskView.getSecondThumbnailView().setCornerRadius((int) radius);
    }

}
