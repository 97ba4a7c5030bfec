/*
 * Per-frame listener for a RectF spring animation during a half-split gesture. On each update it
 * clamps the task-view alpha and notifies the NavStubView. Outside quick-switch mode it moves the
 * half-split task along the animated rectangle. It then posts a header-alpha update to the main
 * thread, which applies only while a controller and a motion-pause applier still exist.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

class HalfAppToRecentsInHalfSplitUpdateListener implements RectFSpringAnim$OnUpdateListener {
    HalfAppToRecentsInHalfSplitUpdateListener(NavStubView navStubView) {
        this.navStubView = navStubView;
    }
    final /* synthetic */ NavStubView navStubView;

    public void onUpdate(RectF rectF, float taskViewAlpha, float nextViewAlpha, float iconAlpha) {
        // These two lines clamp alpha to 0..1; for example, 1.3 becomes 1 and -0.2 becomes 0.
        float alpha = Math.max(0.0f, taskViewAlpha);
        alpha = Math.min(1.0f, alpha);
        this.navStubView.onHalfSplitAnimUpdate();

        if (!this.navStubView.isQuickSwitchMode()) {
            // Split progress goes from mInitSplitProgress to 1, driven by taskViewAlpha clamped to
            // 0..1. For example, init 0.5 and alpha 0.4 give 0.7. Skipped in quick-switch mode.
            this.navStubView.updateHalfSplitTaskPosition(rectF, this.navStubView.mInitSplitProgress + ((1.0f - this.navStubView.mInitSplitProgress) * alpha), nextViewAlpha, iconAlpha, this.navStubView.mRunningBaseTaskId, this.navStubView.mResetWindowPosLayer);
        }
        // The header gets the raw taskViewAlpha, not the clamped value.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> updateHeaderAlpha(taskViewAlpha));
    }

    public void updateHeaderAlpha(float headerAlpha) {
        // The update is skipped once a finish method has nulled the applier, so late frames cannot
        // change the header.
        if (!(this.navStubView.mUIController == null || this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier == null)) {
            this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier.setHeaderTranslationAndAlpha(0, 0f, headerAlpha);
        }
    }
}
