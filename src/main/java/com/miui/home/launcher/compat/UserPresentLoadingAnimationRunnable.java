/*
 * Wraps a call to growItemsIn on the given loading animation, so that step can be scheduled
 * anywhere a Runnable is accepted.
 */
package com.miui.home.launcher.compat;

// Runs the deferred step of the loading animation.
public final class UserPresentLoadingAnimationRunnable implements Runnable {

    private final UserPresentLoadingAnimation animation;

    public UserPresentLoadingAnimationRunnable(UserPresentLoadingAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void run() {
        animation.growItemsIn();
    }

}
