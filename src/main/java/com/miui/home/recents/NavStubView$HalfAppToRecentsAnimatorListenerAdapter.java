/*
 * Tracks the gesture animation that moves a half-screen app into recents. Its start and once-only
 * end follow the same pattern as the full-app listener. The end callback posts
 * finishHalfRecentsEnter to the main thread, ends the launch-activity process only in half-split
 * mode, and then reports the half-entry end. finishHalfRecentsEnter resets the header, unhides the
 * running task and posts the half-app enter-recents runnable 20 ms later.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.views.RecentsView;

class HalfAppToRecentsAnimatorListenerAdapter extends AnimatorListenerAdapter {
    HalfAppToRecentsAnimatorListenerAdapter(NavStubView navStubView) {
        this.navStubView = navStubView;
    }
    final /* synthetic */ NavStubView navStubView;
    /**
     * This guard keeps the end work to a single run, because cancel forwards to end and the
     * Animator then calls end again.
     */
    private boolean mEndHandled;

    public void onAnimationStart(Animator animation) {
        TraceUtils.beginSection("MHWAnimation#  " + "HalfAppToRecentsAnimFromGesture" + "  # " + "NavStubView$HalfAppToRecentsAnimatorListenerAdapter");
        mEndHandled = false;
        this.navStubView.setIsRecentsAnimRunning(true);
    }

    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    public void onAnimationEnd(Animator animation) {
        if (mEndHandled) {
            return;
        }
        mEndHandled = true;
        this.navStubView.setIsRecentsAnimRunning(false);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> finishHalfRecentsEnter());
        this.navStubView.onEnterRecentsAnimEnd();
        AsyncTaskExecutorHelper.getEventBus().post(this.navStubView.mGestureEndEvent);
        // Outside half-split mode, the launch-activity process is not ended here.
        if (SoscSplitScreenController.getInstance().isHalfSplitMode()) {
            this.navStubView.mUIController.onLaunchActivityProcessEnd();
        }
        this.navStubView.onHalfEnterRecentsAnimEnd();
        TraceUtils.endSection();
    }

    public void finishHalfRecentsEnter() {
        if (this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier != null) {
            this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier.setHeaderTranslationAndAlpha(0, 0f, 1.0f);
        }
        // There is no null check here, so mUIController and its RecentsView must both exist when
        // this runs on the main thread.
        RecentsView recentsView = this.navStubView.mUIController.getRecentsView();
        recentsView.setRunningTaskHidden(this.navStubView.mRunningBaseTaskId, false);
        // The half-app runnable is delayed by 20 ms on the main handler instead of being scheduled
        // with a surface transaction.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().postDelayed(this.navStubView.mHalfAppEnterRecentsRunnale, 20);
        this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier = null;
    }
}
