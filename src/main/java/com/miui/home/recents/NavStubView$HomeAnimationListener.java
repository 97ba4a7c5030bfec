/*
 * Listens to the animation back to the home screen. If recents was in overview state when the
 * animation was built, the recents container is marked as exit-animating for its length. Overview
 * state is exited at the end. On every end, the current gesture animation is cancelled to IDLE and
 * touch state is reset.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NavStubView$HomeAnimationListener extends AnimatorListenerAdapter {
    NavStubView$HomeAnimationListener(NavStubView navStubView, boolean z) {
        this.navStubView = navStubView;
        this.isInOverviewState = z;
    }
    final /* synthetic */ NavStubView navStubView;
    final /* synthetic */ boolean isInOverviewState;

    public void onAnimationStart(Animator animation) {
        // isInOverviewState is fixed at construction, so a change of state during the animation
        // does not change what start and end do.
        if (this.isInOverviewState) {
            this.navStubView.mUIController.getRecentsContainer().setIsExitRecentsAnimating(true);
        }
    }

    public void onAnimationEnd(Animator animation) {
        if (this.isInOverviewState) {
            // Overview is exited before the exit-animating flag is cleared, so the container still
            // counts as exiting while that state change runs.
            this.navStubView.mUIController.getStateManager().exitOverviewStateIfNeed(false, false);
            this.navStubView.mUIController.getRecentsContainer().setIsExitRecentsAnimating(false);
        }
        // Runs whether or not overview was involved, returning the gesture mode to IDLE and
        // tagging the touch reset with its caller name.
        this.navStubView.cancelCurrentAnimation(ModeGesture.IDLE);
        this.navStubView.resetTouchState("startHomeAnimation");
    }
}
