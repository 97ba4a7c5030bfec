/*
 * Tracks the half-app-to-recents animation while in half-split mode. Start marks the recents
 * animation as running and resets the end guard. The first end or cancel clears that flag and
 * queues a runnable on the main thread. It then reports the end of the recents entry, posts the
 * gesture-end event, always ends the launch-activity process and reports the half-entry end.
 * showRunningTaskAndEnterRecents restores the header, unhides the running task and posts the
 * half-app enter runnable after 20 ms.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.views.RecentsView;

class HalfAppToRecentsInHalfSplitAnimatorListenerAdapter extends AnimatorListenerAdapter {
    HalfAppToRecentsInHalfSplitAnimatorListenerAdapter(NavStubView navStubView) {
        this.navStubView = navStubView;
    }
    final /* synthetic */ NavStubView navStubView;
    /**
     * This flag stops a cancel, followed by the Animator's own end call, from running the end
     * steps and endSection twice.
     */
    private boolean mEndHandled;

    public void onAnimationStart(Animator animation) {
        TraceUtils.beginSection("MHWAnimation#  " + "HalfAppToRecentsAnimFromGesture" + "  # " + "NavStubView$HalfAppToRecentsAnimatorListenerAdapter");
        this.navStubView.setIsRecentsAnimRunning(true);
        mEndHandled = false;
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
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$HalfAppToRecentsInHalfSplitAnimatorListenerAdapter$EnterRecentsRunnable(this));
        this.navStubView.onEnterRecentsAnimEnd();
        AsyncTaskExecutorHelper.getEventBus().post(this.navStubView.mGestureEndEvent);
        // Unlike the plain half-app listener, this call is not gated on half-split mode, so
        // mUIController must be non-null.
        this.navStubView.mUIController.onLaunchActivityProcessEnd();
        this.navStubView.onHalfEnterRecentsAnimEnd();
        TraceUtils.endSection();
    }

    public void showRunningTaskAndEnterRecents() {
        if (this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier != null) {
            this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier.setHeaderTranslationAndAlpha(0, 0f, 1.0f);
        }
        // This assumes the controller and RecentsView are present, since neither is checked before
        // use.
        RecentsView recentsView = this.navStubView.mUIController.getRecentsView();
        recentsView.setRunningTaskHidden(this.navStubView.mRunningBaseTaskId, false);
        // The 20 ms delay on the main handler matches the plain half-app path.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().postDelayed(this.navStubView.mHalfAppEnterRecentsRunnale, 20);
        this.navStubView.mRecentsMotionPauseSurfaceTransactionApplier = null;
    }
}
