/*
 * Tracks one app-to-recents gesture animation for a NavStubView. The start callback marks the
 * recents animation as running, opens a trace section and tells any remote launch/back-home target
 * that its home-entry animation has finished. The end or cancel callback runs once: it clears the
 * running flag, hands work to the main-thread executor, posts the gesture-end event on the event
 * bus and closes the trace section. finishRecentsEnter resets the motion-pause header, shows the
 * running task again and triggers the enter-recents runnable.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.anim.ConnectAnimManager;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.views.RecentsView;

class AppToRecentsAnimatorListenerAdapter extends AnimatorListenerAdapter {
    AppToRecentsAnimatorListenerAdapter(NavStubView navStubView) {
        this.navStubView = navStubView;
    }
    final /* synthetic */ NavStubView navStubView;
    /**
     * This flag is reset on each start and set at the first end. Cancel calls end, and an Animator
     * also calls onAnimationEnd after onAnimationCancel, so without this flag the end work and
     * endSection would run twice.
     */
    private boolean mEndHandled;

    public void onAnimationStart(Animator animation) {
        navStubView.setIsAppToRecentsAnimEnd(false);
        mEndHandled = false;
        TraceUtils.beginSection("MHWAnimation#  " + "AppToRecentsAnimFromGesture" + "  # " + "AppToRecentsAnimatorListenerAdapter" + ":NavStubView");
        navStubView.setIsRecentsAnimRunning(true);
        // The target may be null, for example when no remote launch animation exists, so notifying
        // it is optional.
        LaunchAppAndBackHomeAnimTarget animTarget = ConnectAnimManager.getInstance().getRemoteAnimTarget();
        if (animTarget != null) {
            animTarget.onEnterHomeAnimFinish();
        }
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
        this.navStubView.onEnterRecentsAnimEnd();
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$AppToRecentsAnimatorListenerAdapter$FinishRecentsEnterRunnable(this));
        AsyncTaskExecutorHelper.getEventBus().post(this.navStubView.mGestureEndEvent);
        this.navStubView.onGestureAnimEnd();
        TraceUtils.endSection();
    }

    /** The main-thread step of onAnimationEnd: finishRecentsEnter. */
    public void finishRecentsEnterOnMainThread() {
        finishRecentsEnter();
    }

    public void finishRecentsEnter() {
        if (this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier != null) {
            // This sets header translation 0 and alpha 1, which leaves the header fully shown
            // whatever the gesture had set.
            this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier.setHeaderTranslationAndAlpha(0, 0f, 1.0f);
        }
        // With a RecentsView, the task is unhidden first and the enter-recents runnable is
        // scheduled through a surface transaction applier on that view with argument 2. Without a
        // controller or view, the runnable runs at once.
        if (!(this.navStubView.mUIController == null || this.navStubView.mUIController.getRecentsView() == null)) {
            RecentsView recentsView = this.navStubView.mUIController.getRecentsView();
            recentsView.setRunningTaskHidden(this.navStubView.mRunningBaseTaskId, false);
            new SyncRtSurfaceTransactionApplierCompat(recentsView).scheduleApply(this.navStubView.mEnterRecentsRunnale, 2);
        } else {
            this.navStubView.mEnterRecentsRunnale.run();
        }
        // The applier is cleared after its last use, so header-alpha updates that check it for
        // null stop touching it.
        this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier = null;
    }
}
